package app.consent2

import ads.partner.AdsBoolPartnerData
import ads.partner.AdsIabPartnerData
import agap.AgapPartner
import consent4.ConsentStateInfo
import bitset.ByteArrayValue
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import app.consent9.EPrivacyConsentStateInfo
import app.privacy.GdprConsentStateInfo
import app.helpers.AdUtils
import app.text.ResourceProvider
import consent.vendorlist.ConsentPurposeFilters
import consent.vendorlist.VendorListData

class ConsentStateLoader(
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
        // Entries without an agapId are dropped first, so the !! below cannot fail. If a vendorId
        // repeats, associate keeps the last entry's agapId.
        state.setIabToAgapPartnerMap(
            vendorEntries
                .filter { (it.agapId != null) }
                .associate { it.vendorId to it.agapId!! }
        )

        // Sizes the default purpose bitsets when no stored consent exists.
        val maxPurposeId = ConsentPurposeFilters.maxPurposeId(settings.purposes)
        val restoredPurposes =
            storedConsent.vendorListStateInfo?.purposes?.copy()
        // Stored purposes win over a fresh bitset. Nothing is stored on first run.
        if (restoredPurposes != null) {
            state.setPurposesConsent(restoredPurposes)
        } else {
            state.setPurposesConsent(
                ByteArrayValue(
                    maxPurposeId,
                    2
                )
            )
        }

        val restoredLegIntPurposes =
            storedConsent.vendorListStateInfo?.legIntPurposes?.copy()
        if (restoredLegIntPurposes != null) {
            state.setLegIntPurposesConsent(restoredLegIntPurposes)
        } else {
            state.setLegIntPurposesConsent(
                ByteArrayValue(
                    maxPurposeId,
                    2
                )
            )
        }

        state.setConsentConfig(settings)
        state.setVendorListVersion(settings.vendorListVersion)
        // Sorted case-insensitively by name for display. The id sets below come from the unsorted
        // list, since order does not matter there.
        state.setVendorList(
            settings.vendors
                .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })
        )
        // Vendors with no purposes are never selectable.
        state.setSelectableVendorIds(settings.vendors.filter { v -> v.purposes.isNotEmpty() }
            .map { v -> v.vendorId }.toSet())
        state.setRequiredVendorIds(ConsentPurposeFilters.requiredVendorIds(settings.vendors))

        // Sizes both default vendor bitsets, mirroring maxPurposeId.
        val maxVendorId = ConsentPurposeFilters.maxVendorId(settings.vendors)
        val restoredVendors =
            storedConsent.vendorListStateInfo?.vendors?.copy()
        if (restoredVendors != null) {
            state.setVendorsConsent(restoredVendors)
        } else {
            state.setVendorsConsent(
                ByteArrayValue(
                    maxVendorId,
                    2
                )
            )
        }
        state.setSelectableLegIntVendorIds(ConsentPurposeFilters.vendorsWithLegIntPurposes(settings.vendors))

        val restoredLegIntVendors =
            storedConsent.vendorListStateInfo?.legIntVendors?.copy()
        if (restoredLegIntVendors != null) {
            state.setLegIntVendorsConsent(restoredLegIntVendors)
        } else {
            state.setLegIntVendorsConsent(
                ByteArrayValue(
                    maxVendorId,
                    2
                )
            )
        }
        // partner names are resolved through the resource provider before comparing
        state.setAdsBoolPartnerList(
            analyticsList
                .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { context.getString(it.name) }))
        state.setAdsBoolPartnersConsent(
            ReadOnlyOverlayMap<String, Boolean>(
                storedConsent.adsPartnerListStateInfo?.boolPartnersConsent?.toMutableMap()
                    ?: mutableMapOf<String, Boolean>()
            )
        )
        state.setAgapPartnerList(
            legIntVendors
                .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })
        )
        state.setAgapPartnerConsent(ReadOnlyOverlayMap(vendorMap.partnersConsent.toMutableMap()))

        state.setAnalyticsList(
            analyticsVendors
                .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.partnerName })
        )
        state.setSelectableAnalytics(
            AdUtils.selectableAnalytics(analyticsVendors)
        )
        state.setLockedAnalyticsConsent(lockedConsent.analyticsListStateInfo.consent.toMutableMap())
        // HashMap copies the locked map, so later edits to analytics consent leave the locked map
        // unchanged.
        state.setAnalyticsConsent(HashMap(state.getLockedAnalyticsConsent()))

        state.setSelectableLegIntAnalytics(
            AdUtils.selectableLegIntAnalytics(analyticsVendors)
        )
        state.setLockedAnalyticsLegIntConsent(
            lockedConsent.analyticsListStateInfo.legIntConsent.toMutableMap()
        )
        state.setAnalyticsLegIntConsent(HashMap(state.getLockedAnalyticsLegIntConsent()))
        // Must run after every leg-int bitset and selectable set above is filled. Running earlier
        // would let the restore or default steps overwrite these bits.
        if (applyDefaults) {
            state.getSelectableLegIntVendorIds()
                .forEach { state.getLegIntVendorsConsent().set(it.toInt(), true) }
            ConsentPurposeFilters.legIntPurposeIds.forEach {
                state.getLegIntPurposesConsent().set(it.toInt(), true)
            }
            state.getSelectableLegIntAnalytics().forEach {
                state.getAnalyticsLegIntConsent()[it] = true
            }
            state.updateConsents(false)
        }
        // Built after the defaults so the request carries them.
        state.setConsentRequest(state.createConsentRequest().build())
        // Snapshot taken before any user edits.
        state.setInitialAnalyticsConsent(state.getAnalyticsConsent().toMap())
        state.setAnalyticsDecoration(
            ConsentStateInfo(
                state.getAgapPartnerConsent().toMap(),
                1
            )
        )
        state.reset()

        state.setFirebaseConsentChecked(true)
    }
}
