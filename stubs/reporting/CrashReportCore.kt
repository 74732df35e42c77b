// Stand-in for Firebase Crashlytics' core (CrashlyticsCore): the time it started, its data
// collection arbiter and its controller, which keeps the log, the recorded exceptions and the
// custom keys on this device.
package reporting

import breadcrumbs.BreadcrumbLogger

class CrashReportCore {
    val startTime: Long = System.currentTimeMillis()

    val controller = BreadcrumbLogger()

    /** Whether crash data may be collected. */
    val dataState = DataCollectionArbiter()

    /** Writes a log line, stamped relative to [startTime], on the controller's worker. */
    fun log(message: String?) {
        val timestamp = System.currentTimeMillis() - startTime
        controller.backgroundWorker.submit { controller.writeLog(timestamp, message.toString()) }
    }

    fun logException(exception: Throwable) {
        val thread = Thread.currentThread()
        controller.backgroundWorker.submit { controller.writeNonFatal(thread, exception) }
    }
}
