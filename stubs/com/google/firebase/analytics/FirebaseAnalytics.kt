// Stand-in for Firebase Analytics' FirebaseAnalytics: there is no Firebase project here; it gives
// the process's one instance, keeps whether collection is on, and writes each collected event to
// the log. It contacts nothing.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    @Volatile
    private var collectionEnabled = true

    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    fun logEvent(name: String, params: Bundle?) {
        if (collectionEnabled) {
            Log.d("FirebaseAnalytics", "event $name $params")
            println("  firebase: event $name")
        }
    }

    /** Forgets the app instance's analytics data; there is none kept here. */
    fun resetAnalyticsData() {
    }

    companion object {
        private var instance: FirebaseAnalytics? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): FirebaseAnalytics = instance ?: FirebaseAnalytics().also { instance = it }
    }
}
