package bannerconfig

/**
 * One banner refresh step: from the [threshold]-th impression on, the banner refreshes after
 * [delayMillis].
 */
data class DelayValue(
    val threshold: Int,
    val delayMillis: Long,
)
