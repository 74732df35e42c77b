// Stand-in for Firebase Messaging's internal ServiceStarter: the queue of incoming message intents
// and the cached name of the app's messaging service.
package com.google.firebase.messaging

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import java.util.ArrayDeque
import java.util.Queue

class ServiceStarter private constructor() {
    @JvmField
    val messagingEvents: Queue<Intent> = ArrayDeque()

    @JvmField
    var firebaseMessagingServiceClassName: String? = null

    fun hasWakeLockPermission(context: Context): Boolean =
        context.checkCallingOrSelfPermission(Manifest.permission.WAKE_LOCK) == PackageManager.PERMISSION_GRANTED

    companion object {
        private val instance = ServiceStarter()

        @JvmStatic
        fun getInstance(): ServiceStarter = instance
    }
}
