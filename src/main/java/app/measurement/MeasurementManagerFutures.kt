/*
 * Declares three attribution calls that each return s_2, and obtain creates the one shown
 * implementation after logging the detected version, or returns null when the device is not
 * supported.
 */
package app.measurement

import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.InputEvent

import r1.a_2

import sb.s_2

import u1.b_2

abstract class MeasurementManagerFutures internal constructor() {
    abstract fun getAdServicesStatus(): s_2
    abstract fun registerSource(attributionSource: Uri, event: InputEvent?): s_2
    abstract fun registerTrigger(trigger: Uri): s_2

    companion object {
        @JvmStatic
        fun obtain(context: Context): MeasurementManagerImpl? {
            Log.d(
                "MeasurementManager",
                "AdServicesInfo.version=" + if (Build.VERSION.SDK_INT >= 30) a_2.a() else 0
            )
            // On SDK below 30, a_2.a() is never called and the result is null; on SDK 33, a value
            // of 4 also gives null, while 5 builds the service.
            val manager: b_2? = if (Build.VERSION.SDK_INT >= 30 && a_2.a() >= 5) b_2(context) else null
            return manager?.let { return MeasurementManagerImpl(it) }
        }
    }
}
