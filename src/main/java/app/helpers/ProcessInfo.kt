package app.helpers

/** A running process of the app, as crash reports describe it. */
data class ProcessInfo(
    val processName: String,
    val pid: Int,
    val importance: Int,
    val isDefaultProcess: Boolean,
)
