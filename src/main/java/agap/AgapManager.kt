package agap

import ads.partner.AdsPartnerListExtractor

/**
 * The AGAP (Google additional consent) partners: the app's consentable ad networks that have an
 * additional consent provider id, as [partnerList] reads them. Each load notes the partner count
 * in [settings].
 */
internal class AgapManager(
    val settings: AgapStorage,
    private val partnerList: AdsPartnerListExtractor,
) {

    /** A load has noted the partner count. */
    val isCached: Boolean
        get() = settings.vendorsCount.isSet()

    suspend fun loadPartners(): List<AgapPartner> = getVendorList()

    fun getVendorList(): List<AgapPartner> {
        val boolPartners = partnerList.boolPartners.mapNotNull { partner ->
            partner.agapId?.let { AgapPartner(it, partner.name, partner.privacyPolicyUrl) }
        }
        val iabPartners = partnerList.iabPartners.mapNotNull { partner ->
            partner.agapId?.let { AgapPartner(it, partner.name, "") }
        }
        val partners = (boolPartners + iabPartners).distinctBy { it.partnerId }
        settings.vendorsCount.set(partners.size)
        return partners
    }
}
