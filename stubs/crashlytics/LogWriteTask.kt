// Stand-in for Firebase Crashlytics' log-writing task: writes one stamped line into the
// controller's log.
package crashlytics

import breadcrumbs.BreadcrumbLogger

class LogWriteTask(
    private val controller: BreadcrumbLogger,
    private val timestamp: Long,
    private val message: String,
) : Runnable {
    override fun run() {
        controller.writeLog(timestamp, message)
    }
}
