// Stand-in for Firebase Crashlytics' controller (CrashlyticsController): it keeps the crash log
// lines, the non-fatal exceptions and the user metadata in memory, written on its own worker.
package breadcrumbs

import android.content.Context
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
