// Stand-in for Firebase Messaging's internal WakeLockHolder: starts the service while holding a
// partial wake lock for up to a minute.
package com.google.firebase.messaging

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.PowerManager

object WakeLockHolder {
    @JvmStatic
    fun startWakefulService(context: Context, intent: Intent): ComponentName? {
        val power = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
        val lock = power?.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wake:com.google.firebase.messaging")
        lock?.acquire(60_000L)
        val name = context.startService(intent)
        if (name == null) lock?.release()
        return name
    }
}
