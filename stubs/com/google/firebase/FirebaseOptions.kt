// Stand-in for Firebase's FirebaseOptions (firebase-common): the app's Firebase ids, read from the
// string resources that the google-services plugin writes.
package com.google.firebase

import android.content.Context

class FirebaseOptions(
    val applicationId: String,
    val apiKey: String?,
    val projectId: String?,
) {
    companion object {
        /** The options in the app's resources; null without a google_app_id string. */
        @JvmStatic
        fun fromResource(context: Context): FirebaseOptions? {
            fun string(name: String): String? {
                val id = context.resources.getIdentifier(name, "string", context.packageName)
                return if (id == 0) null else context.getString(id)
            }
            val applicationId = string("google_app_id")?.takeIf { it.isNotEmpty() } ?: return null
            return FirebaseOptions(applicationId, string("google_api_key"), string("project_id"))
        }
    }
}
