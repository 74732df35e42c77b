/*
 * Gives static, JVM-callable entry points for crash logging. Each entry point first runs
 * Initilialize, which stores the CrashReporter object in a private field, and then calls
 * CrashReporter directly. Custom key-value pairs are written only while the reporter is both
 * initialized and enabled. They go through the controller's metadata store, and a rejected key is
 * handled according to whether the app is debuggable.
 */
package com.lorrafen.wrappers

import android.content.pm.ApplicationInfo
import android.util.Log
import androidx.annotation.Keep
import breadcrumbs.BreadcrumbLogger
import crash.CrashReporter
import keys.KeyValueStore
import reporting.CrashReportClient

@Keep
public class Crashlytics {

	companion object
    {
        private var _Firebase: CrashReporter? = null

        // The null check means the field is assigned only on the first call. Later calls find it
        // non-null and do nothing.
        private fun Initilialize()
        {
            _Firebase ?: run {
                _Firebase = CrashReporter
            }
        }

        @Keep
		@JvmStatic
        fun LogToFirebase(message: String?) {
            Initilialize()
            CrashReporter.log(message)

        }

        @Keep
		@JvmStatic
        fun LogUnityException(exception: Throwable) {
            Initilialize()
            CrashReporter.logException(exception)

        }

        @Keep
		@JvmStatic
        fun SetFirebaseCustomValue(key: String, value: String) {
            Initilialize()
            // If either flag is false, the value is dropped silently and nothing is logged.
            if (CrashReporter.initialized.get() && CrashReporter.enabled.get()) {
                // The cast below throws ClassCastException unless customKeys is a KeyValueStore.
                // Only IllegalArgumentException from setKey is caught.
                val controller: BreadcrumbLogger = CrashReportClient.getInstance().core.controller
                try {
                    (controller.metadata.customKeys as KeyValueStore).setKey(key, value)
                } catch (e: IllegalArgumentException) {
                    val context = controller.context
                    // Debuggable builds rethrow so the bad key is noticed.
                    if (context != null && (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                        throw e
                    }
                    // This is reached when the context is null or the build is not debuggable. The
                    // pair is then discarded after an error log.
                    Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", null)
                }
            }

        }
    }
}
