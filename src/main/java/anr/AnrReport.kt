package anr

/**
 * The block timeout event report
 *
 * @property timeoutMs Duration of delay
 * @property stackTrace Stacktrace of main thread
 */
class AnrReport(val timeoutMs: Long, stackTrace: Array<StackTraceElement>) {
    /**
     * One frame per line, each ending in a newline. An empty trace gives an empty string.
     */
    val stackTrace: String = StringBuilder().apply {
        for (element: StackTraceElement in stackTrace) {
            append(element.toString()).append("\n")
        }
    }.toString()

    override fun toString(): String = "Application Not Responding for at least $timeoutMs ms. \n$stackTrace"
}
