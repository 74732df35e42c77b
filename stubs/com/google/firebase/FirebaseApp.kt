// Stand-in for Firebase's FirebaseApp (firebase-common): the default app and its components.
// Nothing in this build initializes Firebase, so there is no default app and getInstance fails as
// the SDK does before initializeApp.
package com.google.firebase

class FirebaseApp private constructor() {

    /** The component registered for [type]; null when none is, as here. */
    fun <T> get(type: Class<T>): T? = null

    companion object {
        @JvmStatic
        fun getInstance(): FirebaseApp = throw IllegalStateException(
            "Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first."
        )
    }
}
