// Stand-in for Firebase Crashlytics' entry point as the project's wrapper names it: whether it is
// initialized and collecting, a log line and a non-fatal exception, all kept by the crash-report
// core on this device.
package crash

import java.util.concurrent.atomic.AtomicBoolean
import reporting.CrashReportClient

object CrashReporter {
    /** Set once the client exists. */
    val initialized = AtomicBoolean(false)

    init {
        CrashReportClient.getInstance()
        initialized.set(true)
    }

    /** Crash data collection; on unless switched off. */
    val enabled = AtomicBoolean(true)

    private val core
        get() = CrashReportClient.getInstance().core

    @JvmStatic
    fun log(message: String?) {
        core.log(message)
    }

    @JvmStatic
    fun logException(exception: Throwable) {
        core.logException(exception)
    }
}
