package ads.amazon

/**
 * Amazon slot config for MAX mediation
 */
data class AmazonMaxConfigImpl(
    val isEnabled: Boolean,
    val slotUuid: String,
    val adType: Int
)
