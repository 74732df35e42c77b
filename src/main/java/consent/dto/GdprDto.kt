package consent.dto

/**
 * GDPR (General Data Protection Regulation) consent data transfer object.
 */
data class GdprDto(
    val vendorListVersion: Int,
    val language: String,
    val purposeConsents: String,
    val purposeLegitimateInterests: String,
    val vendorConsents: String,
    val vendorLegitimateInterests: String,
    val adsPartnerListData: Map<String, Int>,
    val analyticsPartnerListData: Map<String, Int>?,
    val date: String
)
