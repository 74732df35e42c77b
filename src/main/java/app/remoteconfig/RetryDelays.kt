package app.remoteconfig

/** Seconds to wait before each retry of a config request. */
internal object RetryDelays {
    val DEFAULT: List<Long> = listOf(3L, 7L, 15L)
}
