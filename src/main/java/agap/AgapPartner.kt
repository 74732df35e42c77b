package agap

/**
 * A partner of the Google additional consent (AGAP) list: its id in the AC string, its name and
 * its privacy policy.
 */
data class AgapPartner(
    val partnerId: Int,
    val name: String,
    val policyUrl: String,
) {
    val id: Int
        get() = partnerId
}
