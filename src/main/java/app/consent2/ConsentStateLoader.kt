/*
 * Fills a ConsentStore in one load() pass from the vendor list settings, the stored GDPR consent,
 * the partner and analytics lists and the locked ePrivacy state. The four ByteArrayValue consent
 * fields are each taken via copy() from the stored consent when it is present. Otherwise each is
 * created fresh, sized by the highest purpose id or vendor id. Partner, vendor and analytics lists
 * are sorted case-insensitively, and the locked analytics maps are copied so that edits to the
 * working maps do not change them. When applyDefaults is set, legitimate-interest defaults are
 * switched on and state.updateConsents(false) runs before the request snapshot is taken.
 */
package app.consent2

import ads.partner.AdsBoolPartnerData
import ads.partner.AdsIabPartnerData
import agap.AgapPartner
import consent4.ConsentStateInfo
import bits.ByteArrayValue
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import app.consent9.EPrivacyConsentStateInfo
import app.privacy.GdprConsentStateInfo
import app.executor.AnalyticsPartnerSets as AdUtils
import app.text.ResourceProvider
import consent.vendorlist.ConsentPurposeFilters
import consent.vendorlist.VendorListData

internal class ConsentStateLoader(
    private val state: ConsentStore,
    private val vendorEntries: List<AdsIabPartnerData>,
    private val settings: VendorListData,
    private val storedConsent: GdprConsentStateInfo,
    private val analyticsList: List<AdsBoolPartnerData>,
    private val legIntVendors: List<AgapPartner>,
    private val vendorMap: ConsentStateInfo,
    private val analyticsVendors: List<AnalyticsData>,
    private val lockedConsent: EPrivacyConsentStateInfo,
    private val applyDefaults: Boolean,
    private val context: ResourceProvider
) {

    fun load() {
        // Only vendors with a non-null agapId enter the map, and associate keeps the last pair, so
        // a repeated vendorId overwrites its earlier entry.
        state.iabToAgapPartnerMap =
            vendorEntries
                .filter { (it.agapId != null) }
                .associate { it.vendorId to it.agapId!! }

        // Both purpose fields are sized by this one value when they are created fresh, so they
        // share a length.
        val maxPurposeId = ConsentPurposeFilters.maxPurposeId(settings.purposes)
        val restoredPurposes =
            (storedConsent.vendorListStateInfo?.purposes as ByteArrayValue?)?.copy()
        if (restoredPurposes != null) {
            state.purposesConsent = restoredPurposes
        } else {
            state.purposesConsent =
                ByteArrayValue(
                    maxPurposeId
                )
        }

        val restoredLegIntPurposes =
            (storedConsent.vendorListStateInfo?.legIntPurposes as ByteArrayValue?)?.copy()
        if (restoredLegIntPurposes != null) {
            state.legIntPurposesConsent = restoredLegIntPurposes
        } else {
            state.legIntPurposesConsent =
                ByteArrayValue(
                    maxPurposeId
                )
        }

        state.consentConfig = settings
        state.tcfVersion = settings.version
        state.vendorList =
            settings.vendors
                .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })
        // Vendors with an empty purposes list are left out of the selectable set.
        state.selectableVendorIds = settings.vendors.filter { v -> v.purposes.isNotEmpty() }
            .map { v -> v.vendorId }.toSet()
        state.requiredVendorIds = ConsentPurposeFilters.vendorsWithSpecialPurposes(settings.vendors)

        val maxVendorId = ConsentPurposeFilters.maxVendorId(settings.vendors)
        val restoredVendors =
            (storedConsent.vendorListStateInfo?.vendors as ByteArrayValue?)?.copy()
        if (restoredVendors != null) {
            state.vendorsConsent = restoredVendors
        } else {
            state.vendorsConsent =
                ByteArrayValue(
                    maxVendorId
                )
        }
        state.selectableVendorsExtra = ConsentPurposeFilters.vendorsWithLegIntPurposes(settings.vendors)

        val restoredLegIntVendors =
            (storedConsent.vendorListStateInfo?.legIntVendors as ByteArrayValue?)?.copy()
        if (restoredLegIntVendors != null) {
            state.legIntVendorsConsent = restoredLegIntVendors
        } else {
            state.legIntVendorsConsent =
                ByteArrayValue(
                    maxVendorId
                )
        }
        // partner names are resolved through the resource provider before comparing
        state.adsBoolPartnerList =
            analyticsList
                .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { context.getString(it.titleResId) })
        // The stored map is copied into a new LinkedHashMap, which keeps its insertion order and
        // leaves the stored state untouched; if no stored data exists, the map starts empty.
        state.adsBoolPartnersConsent =
            ReadOnlyOverlayMap<String>(
                storedConsent.adsPartnerListStateInfo?.boolPartnersConsent?.let { LinkedHashMap(it) }
                    ?: LinkedHashMap<String, Boolean>()
            )
        state.agapPartnerList =
            legIntVendors
                .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })
        state.agapPartnerConsent = ReadOnlyOverlayMap(LinkedHashMap(vendorMap.partnersConsent))

        state.analyticsList =
            analyticsVendors
                .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.id })
        state.selectableAnalytics =
            AdUtils.partnersOf(analyticsVendors)
        state.lockedAnalyticsConsent = lockedConsent.analyticsListStateInfo.partnerStates.toMutableMap()
        // This separate HashMap copy lets user edits change analyticsConsent while
        // lockedAnalyticsConsent keeps the starting values.
        state.analyticsConsent = HashMap(state.lockedAnalyticsConsent)

        state.selectableLegIntAnalytics =
            AdUtils.analyticsOf(analyticsVendors)
        state.lockedAnalyticsLegIntConsent =
            lockedConsent.analyticsListStateInfo.analyticsStates.toMutableMap()
        state.analyticsLegIntConsent = HashMap(state.lockedAnalyticsLegIntConsent)
        // Each default turns on a bit by id; for example, vendor id 7 in selectableVendorsExtra
        // calls set(7, true) on legIntVendorsConsent.
        if (applyDefaults) {
            state.selectableVendorsExtra
                .forEach { (state.legIntVendorsConsent as ByteArrayValue).set(it.toInt(), true) }
            ConsentPurposeFilters.legIntPurposeIds.forEach {
                (state.legIntPurposesConsent as ByteArrayValue).set(it.toInt(), true)
            }
            state.selectableLegIntAnalytics.forEach {
                state.analyticsLegIntConsent[it] = true
            }
            // This runs after all defaults are written, so state derived from them is brought up
            // to date before the snapshots below are taken.
            state.updateConsents(false)
        }
        // The snapshot is taken after the defaults, so consentRequest and initialAnalyticsConsent
        // hold the starting choices rather than an empty state.
        state.consentRequest = state.createConsentRequest().deepCopy()
        state.initialAnalyticsConsent = state.analyticsConsent.toMap()
        // agapPartnerConsent is snapshotted with toMap, so later changes to that overlay map do
        // not reach analyticsDecoration.
        state.analyticsDecoration =
            ConsentStateInfo(
                state.agapPartnerConsent.toMap(),
                1
            )

        state.firebaseConsentChecked = true
    }
}
