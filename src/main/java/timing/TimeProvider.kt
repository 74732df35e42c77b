package timing

/**
 * A clock: [now] is the current time in milliseconds.
 */
fun interface TimeProvider {
    fun now(): Long
}
