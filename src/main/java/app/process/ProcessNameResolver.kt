package app.process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import java.io.File

/**
 * The process name sources, by [kind]: 0 the running app processes of the ActivityManager, 1 the
 * process's command line, 2 Application.getProcessName (API 28), 3 ActivityThread's current
 * process name. A source that knows no name gives an empty string.
 */
class ProcessNameResolver(private val kind: Int) : ProcessNameSource {

    override fun resolveProcessName(pid: Int, context: Context): String = when (kind) {
        0 -> {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            manager?.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName.orEmpty()
        }
        1 -> File("/proc/$pid/cmdline").readText().substringBefore('\u0000').trim()
        2 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Application.getProcessName().orEmpty() else ""
        else -> {
            val activityThread = Class.forName("android.app.ActivityThread")
            (activityThread.getMethod("currentProcessName").invoke(null) as String?).orEmpty()
        }
    }
}
