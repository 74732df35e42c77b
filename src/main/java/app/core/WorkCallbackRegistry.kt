package app.core

import app.helpers.ProcessInfo

/**
 * A holder whose fields serve several callers, told apart by kind: kind 7 builds a process's info
 * for crash reports; the others carry the banner module's dependencies or the params parser.
 */
class WorkCallbackRegistry(val kind: Int) {
    var processName: String? = null
    var pid: Int = 0
    var importance: Int = 0
    var isDefaultProcess: Boolean = false

    var database: Any? = null
    var bannerProvider: Any? = null
    var callbackSource: Any? = null
    var eventTracker: Any? = null
    var bannerSettings: Any? = null

    fun buildProcessInfo(): ProcessInfo = ProcessInfo(processName!!, pid, importance, isDefaultProcess)
}
