/*
 * Holds one IAB ad partner, identified by its IAB vendor id.
 */
package ads.partner

data class AdsIabPartnerData(
    val name: String,
    val vendorId: Int,
    val agapId: Int?
)
