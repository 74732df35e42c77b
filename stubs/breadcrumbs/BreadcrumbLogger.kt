// Stand-in for Firebase Crashlytics' controller (CrashlyticsController): it keeps the crash log
// lines, the non-fatal exceptions and the user metadata in memory, written on its own worker.
package breadcrumbs

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicMarkableReference
import keys.KeyValueStore

class BreadcrumbLogger {
    /** The app's context, once the host has given it; null before. */
    @Volatile
    var context: Context? = null

    val metadata = Metadata()

    val backgroundWorker: ExecutorService = Executors.newSingleThreadExecutor()

    /** Log lines, oldest first, each as "timestamp message". */
    val logLines: MutableList<String> = ArrayList()

    val nonFatals: MutableList<Throwable> = ArrayList()

    @Synchronized
    fun writeLog(timestamp: Long, message: String) {
        logLines.add("$timestamp $message")
    }

    @Synchronized
    fun writeNonFatal(thread: Thread, exception: Throwable) {
        nonFatals.add(exception)
    }

    /** Sends the kept reports: nothing leaves the device; a send moves the non-fatals to [ReportCoordinator.sentReports]. */
    val reportCoordinator = ReportCoordinator()

    inner class ReportCoordinator {
        /** Each sent non-fatal with the session id it was sent for (null: every session). */
        val sentReports: MutableList<Pair<String?, Throwable>> = ArrayList()

        fun sendReports(sessionId: String?, executor: Executor): Task<Void> = Tasks.call(executor) {
            synchronized(this@BreadcrumbLogger) {
                nonFatals.forEach { sentReports.add(sessionId to it) }
                nonFatals.clear()
            }
            null
        }
    }

    companion object {
        /** Crash-time app-exception events go to analytics; none is connected here, so the task is done at once. */
        @JvmStatic
        fun logAppExceptionEvents(controller: BreadcrumbLogger): Task<Void> = Tasks.forResult(null)
    }

    inner class Metadata {
        val customKeys = KeyValueStore()

        /** The user id that waits to be written, marked while it waits. */
        val idReference = AtomicMarkableReference<String?>(null, false)

        /** The user id that was written. */
        @Volatile
        var userId: String? = null

        val worker: ExecutorService
            get() = backgroundWorker
    }
}
