package app.process

import android.content.Context

/**
 * One way to learn the name of the process with a given pid.
 */
interface ProcessNameSource {
    fun resolveProcessName(pid: Int, context: Context): String
}
