/*
 * Maps each boolean-consent partner name to its consent flag.
 */
package ads.partner

data class AdsPartnerListStateInfo(
    val boolPartnersConsent: Map<String, Boolean>
)
