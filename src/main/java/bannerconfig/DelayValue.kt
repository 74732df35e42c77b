package bannerconfig

/**
 * One banner refresh step: from the [threshold]-th impression on, the banner refreshes after
 * [delayMillis], or after the time given for the shown ad's network in [showMillisByNetwork];
 * the next banner is precached [precacheTimeoutMillis] ahead.
 */
data class DelayValue(
    val threshold: Int,
    val delayMillis: Long,
    val showMillisByNetwork: Map<String, Long>,
    val precacheTimeoutMillis: Long,
)
