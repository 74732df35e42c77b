package crashlytics

import app.core.WorkCallbackRegistry
import app.helpers.ProcessInfo
import android.app.ActivityManager
import android.content.Context
import android.util.Log

public object CrashlyticsLogger {

    /**
     * Level 4 is Log.INFO, so INFO and above always pass. DEBUG and VERBOSE pass only when the
     * FirebaseCrashlytics tag is enabled for that level.
     */
    public fun isLoggable(level: Int): Boolean = 4 <= level || Log.isLoggable("FirebaseCrashlytics", level)

    /**
     * Logs a warning together with its exception.
     *
     * @param msg The message to be written to the log.
     * @param ex The exception to be written to the log.
     */
    public fun logWarning(
        msg: String?,
        ex: Exception?,
    ) {
        // WARN is above INFO, so this check always passes.
        if (isLoggable(Log.WARN)) {
            Log.w("FirebaseCrashlytics", msg, ex)
        }
    }

    /**
     * Logs a debug message.
     *
     * @param msg The message to be written to the log.
     */
    public fun logDebug(msg: String?) {
        if (isLoggable(Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", msg, null)
        }
    }

    /**
     * Logs a verbose message.
     */
    public fun logVerbose(msg: String?) {
        if (isLoggable(Log.VERBOSE)) {
            Log.v("FirebaseCrashlytics", msg, null)
        }
    }

    /**
     * Returns a [ProcessInfo] for the given process; it is never marked as the default process.
     *
     * @param processName name of the process
     * @param pid pid of the process
     * @param importance importance of the process
     */
    public fun buildProcessInfo(
        processName: String,
        pid: Int,
        importance: Int = 0,
    ): ProcessInfo {
        val builder = WorkCallbackRegistry(7)
        builder.processName = processName
        builder.pid = pid
        builder.importance = importance
        // Always false here, even when [processName] names this app's own process.
        builder.isDefaultProcess = false
        return builder.buildProcessInfo()
    }

    /**
     * Fetches the running processes that share this app's uid and builds
     * a list of [ProcessInfo] objects for them.
     */
    public fun getAppProcesses(context: Context): ArrayList<ProcessInfo> {
        val myUid: Int = context.applicationInfo.uid
        val myProcessName: String? = context.applicationInfo.processName

        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // A missing ActivityManager or a null process list gives an empty result instead of
        // failing.
        val runningProcesses = manager?.runningAppProcesses.orEmpty().filterNotNull()

        // Keeps only processes running under this app's uid.
        return runningProcesses
            .filter { process -> process.uid == myUid }
            .mapTo(ArrayList()) { process ->
                val builder = WorkCallbackRegistry(7)
                // A process with a null name aborts the whole call with NullPointerException
                // instead of being skipped.
                builder.processName = process.processName ?: throw NullPointerException("Null processName")
                builder.pid = process.pid
                builder.importance = process.importance
                // A process is the default one when its name equals the application's configured
                // process name.
                builder.isDefaultProcess = process.processName == myProcessName
                builder.buildProcessInfo()
            }
    }
}
