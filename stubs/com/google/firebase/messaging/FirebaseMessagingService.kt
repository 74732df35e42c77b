// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: the service Android starts for
// messaging events, whose onNewToken the app overrides to learn a refreshed registration token.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {
    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
