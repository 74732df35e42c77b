package app.ads2

/**
 * Seconds to wait before each new try of the advertising id read.
 */
internal object RetryDelays {
    val delays: List<Long> = listOf(1L, 2L, 4L)
}
