package ads.waterfall

/** One network's attempt in a waterfall. */
data class WaterfallNetworkAttempt(
    val adNetworkName: String,
    val placementName: String,
    val ecpm: Double,
    val isBid: Boolean,
    val latency: Long,
)
