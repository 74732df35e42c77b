// Stand-in for Firebase's FirebaseApp (firebase-common): the default app and its components.
// The app exists once initializeApp made it (the project does so once the user's consent allows
// Firebase); before that getInstance fails as the SDK does. The stand-in registers no components.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(
    val name: String,
    val applicationContext: Context,
    val options: FirebaseOptions,
) {

    /** The component registered for [type]; null when none is, as here. */
    fun <T> get(type: Class<T>): T? = null

    companion object {
        /** Guards [instances]. */
        @JvmField
        val lock = Any()

        /** The initialized apps by name; the default app is "[DEFAULT]". */
        @JvmField
        val instances = HashMap<String, FirebaseApp>()

        @JvmStatic
        fun getInstance(): FirebaseApp = synchronized(lock) { instances["[DEFAULT]"] } ?: throw IllegalStateException(
            "Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first."
        )

        /** Makes the default app from [options]; an existing one is kept. */
        @JvmStatic
        fun initializeApp(context: Context, options: FirebaseOptions): FirebaseApp = synchronized(lock) {
            instances.getOrPut("[DEFAULT]") { FirebaseApp("[DEFAULT]", context.applicationContext ?: context, options) }
        }

        /** Starts the default app's components again; the stand-in has none to start. */
        @JvmStatic
        fun refresh() {
        }
    }
}
