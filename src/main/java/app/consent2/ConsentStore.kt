/*
 * Holds the mutable state of a GDPR consent screen: purpose and vendor consent bit fields, ad and
 * AGAP partner consent maps, and analytics consent maps, each with a locked copy.
 * adsBoolPartnersConsent and agapPartnerConsent must be assigned before reset(), which clears them
 * and gives every other lateinit field except iabToAgapPartnerMap and requiredVendorIds an empty
 * value; those two must be set before updateConsents reads them. updateConsents derives partner,
 * analytics and vendor consent from the purpose bits, the setLocked methods pin analytics choices
 * that later updates respect, and createConsentRequest packages the bit fields and ad partner map.
 */
package app.consent2

import ads.partner.AdsBoolPartnerData
import ads.partner.AdsPartnerListStateInfo
import agap.AgapPartner
import app.core.FirebaseConsentCache
import app.privacy.GdprConsentStateInfo
import bits.ByteArrayValue
import bits.ByteValue as ConsentBits
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consent.vendorlist.ConsentPurposeFilters
import consent.vendorlist.VendorData
import consent.vendorlist.VendorListData
import consent.vendorlist.VendorListStateInfo as VendorListState
import consent4.ConsentStateInfo

internal class ConsentStore {
    var analyticsDecoration: ConsentStateInfo? = null

    /**
     * Only its FIREBASE entry is read, by isFirebaseConsented; reset sets it back to null.
     */
    var initialAnalyticsConsent: Map<AnalyticsData, Boolean>? = null
    var firebaseConsentChecked: Boolean = false

    val defaultAdsPartners: Set<Int> = consent.vendorlist.ConsentPurposeFilters.allPurposeIds
    /** IAB vendor id to AGAP partner id */
    lateinit var iabToAgapPartnerMap: Map<Int, Int>
    lateinit var requiredVendorIds: Set<Int>

    /**
     * Consent bits indexed by purpose id; every read in updateConsents casts it to ByteArrayValue,
     * so it must hold one, as reset assigns.
     */
    lateinit var purposesConsent: ConsentBits
    val defaultAgapPartners = consent.vendorlist.ConsentPurposeFilters.legIntPurposeIds
    lateinit var legIntPurposesConsent: ConsentBits
    /**
     * When true, updateConsents leaves both vendor bit fields untouched and only updates AGAP
     * partners mapped from IAB vendors; updateConsents(true) sets it back to false.
     */
    var filterVendors: Boolean = false
    lateinit var selectableVendorIds: Set<Int>
    lateinit var selectableVendorsExtra: Set<Int>
    lateinit var legIntVendorsConsent: ConsentBits
    lateinit var vendorsConsent: ConsentBits

    lateinit var adsBoolPartnerList: List<AdsBoolPartnerData>
    lateinit var adsBoolPartnersConsent: ReadOnlyOverlayMap<String>
    lateinit var agapPartnerList: List<AgapPartner>
    lateinit var agapPartnerConsent: ReadOnlyOverlayMap<Int>

    /**
     * Set by either setLocked method; while true, updateConsents lets an analytics consent be true
     * only where the locked map already holds true.
     */
    var analyticsLocked: Boolean = false
    lateinit var analyticsList: List<AnalyticsData>
    lateinit var selectableAnalytics: Set<AnalyticsData>
    lateinit var lockedAnalyticsConsent: MutableMap<AnalyticsData, Boolean>
    lateinit var analyticsConsent: MutableMap<AnalyticsData, Boolean>
    lateinit var selectableLegIntAnalytics: Set<AnalyticsData>
    lateinit var lockedAnalyticsLegIntConsent: MutableMap<AnalyticsData, Boolean>
    lateinit var analyticsLegIntConsent: MutableMap<AnalyticsData, Boolean>

    var consentConfig: VendorListData? = null
    var tcfVersion: Int = -1
    lateinit var vendorList: List<VendorData>

    var consentRequest: GdprConsentStateInfo? = null

    /**
     * Needs the four bit fields and adsBoolPartnersConsent assigned; without a consentConfig the
     * specification version falls back to 3.
     */
    fun createConsentRequest(): GdprConsentStateInfo {
        val tcs = VendorListState(
            specificationVersion = consentConfig?.specificationVersion ?: 3,
            version = tcfVersion,
            purposes = purposesConsent,
            legIntPurposes = legIntPurposesConsent,
            vendors = vendorsConsent,
            legIntVendors = legIntVendorsConsent)
        val aps = AdsPartnerListStateInfo(adsBoolPartnersConsent)
        return GdprConsentStateInfo(tcs, aps)
    }

    /**
     * Returns true when Firebase consent was seen at some point, in the global cache flag or in
     * initialAnalyticsConsent, and the current FIREBASE entry is not true (false or absent). The
     * flag only ever turns on here, so it stays set across later calls and resets.
     */
    fun isFirebaseConsented(): Boolean{
        FirebaseConsentCache.checked = FirebaseConsentCache.checked ||  (initialAnalyticsConsent?.get(AnalyticsData.FIREBASE) == true)
        return FirebaseConsentCache.checked && analyticsConsent[AnalyticsData.FIREBASE] != true
    }

    fun reset() {
        firebaseConsentChecked = false

        consentRequest = null
        initialAnalyticsConsent = null
        purposesConsent = ByteArrayValue()
        legIntPurposesConsent = ByteArrayValue()
        filterVendors = false
        selectableVendorIds = emptySet()
        selectableVendorsExtra = emptySet()
        legIntVendorsConsent = ByteArrayValue()
        vendorsConsent = ByteArrayValue()
        adsBoolPartnerList = emptyList()
        adsBoolPartnersConsent.clear()
        agapPartnerList = emptyList()
        agapPartnerConsent.clear()
        analyticsList = emptyList()
        analyticsLocked = false
        selectableAnalytics = emptySet()
        lockedAnalyticsConsent = mutableMapOf()
        analyticsConsent = mutableMapOf()
        selectableLegIntAnalytics = emptySet()
        lockedAnalyticsLegIntConsent = mutableMapOf()
        analyticsLegIntConsent = mutableMapOf()
        tcfVersion = -1
        consentConfig = null
        vendorList = emptyList()
    }

    /**
     * clearOverrides unlocks analytics and vendor filtering before recomputing and is also passed
     * on to putAllMapped.
     */
    fun updateConsents(clearOverrides: Boolean) {
        if (clearOverrides) {
            filterVendors = false
            analyticsLocked = false
        }
        // Update Ads BoolPartners
        val allPurposesSet  = ConsentPurposeFilters.consentPurposeIds.all { (purposesConsent as ByteArrayValue).isSet(it) }
        adsBoolPartnersConsent.putAllMapped(adsBoolPartnerList, { name }, allPurposesSet, clearOverrides)
        // Update Agap Partners
        agapPartnerConsent.putAllMapped(agapPartnerList, { partnerId }, allPurposesSet, clearOverrides)

        // Update Analytics
        if (!analyticsLocked) {
            // Unlocked pass: an item is consented when selectable and all its purposes are set, so
            // a selectable item with no purposes is consented. The result also goes into the
            // locked map, so a later lock starts from it.
            analyticsList.forEach { analytics ->
                val consented = analytics in selectableAnalytics &&
                        analytics.purposes.all { (purposesConsent as ByteArrayValue).isSet(it) }
                lockedAnalyticsConsent[analytics] = consented
                analyticsConsent[analytics] = consented
                // Runs after the bulk putAllMapped call, so the AGAP partner of this analytics
                // item gets this item's own result.
                analytics.agapId?.also { id -> agapPartnerConsent.putEntry(id, consented) }
                // Leg-int consent is only ever written as true here; when the check fails the
                // entry keeps its earlier value.
                if (analytics in selectableLegIntAnalytics &&
                        analytics.legIntPurposes.all { (purposesConsent as ByteArrayValue).isSet(it) }) {
                    lockedAnalyticsLegIntConsent[analytics] =true
                    analyticsLegIntConsent[analytics] = true
                }
            }
        } else {
            // Analytics are locked: a consent stays only where it was also locked in as given
            analyticsList.forEach { analytics ->
                val consented = analytics in selectableAnalytics &&
                        analytics.purposes.all { (purposesConsent as ByteArrayValue).isSet(it) } &&
                        lockedAnalyticsConsent[analytics] == true
                // Example: an item locked to false stays false even with all its purposes set, and
                // one locked to true loses consent once a purpose bit is cleared.
                analyticsConsent[analytics] = consented
                analytics.agapId?.also { id -> agapPartnerConsent.putEntry(id, consented) }
                // Same rule for leg-int, and unlike the unlocked pass this also writes false.
                val legIntConsented = analytics in selectableLegIntAnalytics &&
                        analytics.legIntPurposes.all { (purposesConsent as ByteArrayValue).isSet(it) } &&
                        lockedAnalyticsLegIntConsent[analytics] == true
                analyticsLegIntConsent[analytics] = legIntConsented
            }
        }

        // Update Vendors
        if (!filterVendors) {
            // A vendor is consented when selectable with at least one purpose set, or when
            // required; e.g. a required vendor with no purpose set still gets its bit.
            vendorList.forEach { vendorData ->
                val purpConsented = vendorData.vendorId in selectableVendorIds &&
                        vendorData.purposes.any { (purposesConsent as ByteArrayValue).isSet(it.id) }
                val consented = purpConsented ||
                        vendorData.vendorId in requiredVendorIds
                (vendorsConsent as ByteArrayValue).set(vendorData.vendorId, value = consented)
                // This pass runs after the analytics pass, so for an AGAP id both reach, this call
                // comes last.
                iabToAgapPartnerMap[vendorData.vendorId]?.apply {
                    agapPartnerConsent.putEntry(this, consented)
                }
                // Taken from legIntPurposesConsent over leg-int and flexible purposes, not gated
                // by selectableVendorIds or requiredVendorIds.
                val legIntConsented = vendorData.legIntPurposes.any { (legIntPurposesConsent as ByteArrayValue).isSet(it.id) } ||
                        vendorData.flexiblePurposes.any { (legIntPurposesConsent as ByteArrayValue).isSet(it.id) }
                (legIntVendorsConsent as ByteArrayValue).set(vendorData.vendorId, legIntConsented)
            }
        } else {
            vendorList.filter { iabToAgapPartnerMap.containsKey(it.vendorId) }
                .forEach { vendorData ->
                    val purpConsented = vendorData.vendorId in selectableVendorIds &&
                            vendorData.purposes.any { (purposesConsent as ByteArrayValue).isSet(it.id) }
                    val consented = purpConsented ||
                            vendorData.vendorId in requiredVendorIds
                    iabToAgapPartnerMap[vendorData.vendorId]?.apply {
                        agapPartnerConsent.putEntry(this, consented)
                    }
                }
        }
    }

    /**
     * Pins one consent and locks all analytics; the next updateConsents(false) can only keep or
     * remove consents, while updateConsents(true) unlocks and recomputes everything.
     */
    fun setLockedAnalyticsConsent(analytics: AnalyticsData, consent: Boolean) {
        lockedAnalyticsConsent[analytics] = consent
        analyticsConsent[analytics] = consent
        analyticsLocked = true
    }

    /**
     * Sets the shared analyticsLocked flag, so it also locks regular analytics consent.
     */
    fun setLockedAnalyticsLegIntConsent(analytics: AnalyticsData, consent: Boolean) {
        lockedAnalyticsLegIntConsent[analytics] = consent
        analyticsLegIntConsent[analytics] = consent
        analyticsLocked = true
    }
}
