package consent.dto

/**
 * Advertising consent data transfer object.
 */
data class ConsentAdsDto(
    val gdprData: GdprDto?,
    val ccpaData: CcpaDto?,
    val agapConsent: String,
    val region: Int,
    val lat: Int
)
