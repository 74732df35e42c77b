package adpreferences

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.adid.LatProvider
import app.ads.info.EventBuilder
import app.analytics.AnalyticsConsentData
import app.consent.ui.ConsentDestination
import app.consent.ui.ConsentScreenMode
import app.consent4.ConsentNavigation
import app.consent2.ConsentStore
import app.consent2.Expandable
import app.firebase.FirebaseConsentState
import app.privacy.ConsentManager
import app.privacy.agap.ConsentState
import app.privacy.agap.PartnerConsentState
import consent4.ConsentStateInfo
import app.consent9.EPrivacyConsentStateInfo
import app.privacy.GdprConsentStateInfo
import app.privacy.gdpr.VendorsConsent
import agap.AgapPartner
import app.text.ResourceProvider
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.combine
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.send
import config.UiConfig
import consent.ui.PurposeLearnMoreFragment
import consent.vendorlist.ConsentPurposeFilters
import consent.vendorlist.VendorListData
import consent2.ConsentStatusHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import navigation.AdPrefsNavigator
import ui.fragment.BaseViewModel

/**
 * Backs the ad preferences screen. User toggles change only the consent store; GDPR, partner and
 * analytics states are written to the consent manager only in applyConsent.
 */
class AdPrefsViewModel(
    private val consentManager: ConsentManager,
    private val latProvider: LatProvider,
    navigator: AdPrefsNavigator,
    private val resourceProvider: ResourceProvider,
    private val uiConfig: UiConfig,
    private val logger: ConsentStatusHandler,
    private val savedStateHandle: SavedStateHandle,
    private val adPrefsCache: ConsentStore,
    private val adPrefsOpenMode: ConsentScreenMode,
) : BaseViewModel<AdPrefsNavigator>(navigator) {

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading
    private val _contentVisible = MutableLiveData(true)
    val contentVisible: LiveData<Boolean> = _contentVisible

    var items: List<AdapterDataItem> = emptyList()
        private set
    private val _itemsLiveData = MutableLiveData<List<AdapterDataItem>>()
    val itemsLiveData: LiveData<List<AdapterDataItem>> = _itemsLiveData

    private val _dialogState = MutableLiveData<ConsentNavigation>()
    val dialogState: LiveData<ConsentNavigation> = _dialogState

    /**
     * The title is published at once so the list is not empty while the full list is built in
     * viewModelScope. The second refreshItems replaces it.
     */
    init {
        items = listOf(AdPrefsTitleData)
        refreshItems()
        viewModelScope.launch {
            val gdprConsent = consentManager.gdprConsent
            items = buildItems(
                gdprConsent.getVendorList(),
                gdprConsent.vendorsConsent,
                gdprConsent.state,
                consentManager.agapConsent.partners,
                consentManager.agapConsent.state,
                consentManager.analyticsConsent.state,
                adPrefsOpenMode,
            )
            refreshItems()
        }
    }

    private suspend fun buildItems(
        vendorList: VendorListData,
        vendorsConsent: VendorsConsent,
        gdprConsentState: GdprConsentStateInfo,
        partners: List<AgapPartner>,
        partnerConsentState: PartnerConsentState,
        analyticsState: EPrivacyConsentStateInfo,
        openMode: ConsentScreenMode,
    ): List<AdapterDataItem> {
        // The cache is filled again unless it already holds this vendor list version
        if (!adPrefsCache.isInitialized ||
            savedStateHandle.get<Int>("vendor_list_version") != vendorList.version
        ) {
            // The version is stored before the store is filled. A recreated view model that sees
            // the same version and an initialized store skips refilling, so toggles not yet
            // applied are kept.
            savedStateHandle["vendor_list_version"] = vendorList.version
            val vendorListState = consentManager.gdprConsent.vendorListState
            val vendorIds = vendorListState.vendorIds
            val legIntVendorIds = vendorListState.legIntVendorIds
            val analyticsList = consentManager.analyticsConsent.config.analyticsList
            // A GDPR state that is still UNKNOWN marks this as the first consent.
            val isFirstConsent = gdprConsentState == GdprConsentStateInfo.UNKNOWN
            // Only the store fill runs on Dispatchers.Default; every input it needs is read
            // beforehand on the calling context.
            withContext(Dispatchers.Default) {
                adPrefsCache.init(
                    legIntVendorIds,
                    vendorList,
                    vendorsConsent,
                    vendorIds,
                    partners,
                    partnerConsentState,
                    analyticsList,
                    analyticsState,
                    isFirstConsent,
                    resourceProvider,
                )
            }
        }

        val purposesConsent = adPrefsCache.purposesConsent
        val headerData = AdPrefsHeaderData(1)
        // The header state combines every cached purpose id. togglePurpose recomputes it the same
        // way.
        headerData.isSelected = combine(adPrefsCache.purposeIds.map { purposesConsent.isAllowed(it) })

        // The legitimate interest flag on a row is set only in SHOW_LEGITIMATE_INTEREST mode, and
        // only for ids in legIntPurposeIds.
        val isLegInt = openMode == ConsentScreenMode.SHOW_LEGITIMATE_INTEREST
        val purposeItems = ArrayList<AdapterDataItem>()
        // Only purpose 1 gets a standalone row, and its legitimate interest consent is passed as
        // false. If the list has no such purpose, no row is added.
        vendorList.purposes.firstOrNull { p -> p.id == 1 }?.let { p ->
            val id = p.id
            purposeItems.add(
                PurposeItem(
                    isLegInt && id in ConsentPurposeFilters.legIntPurposeIds,
                    adPrefsCache.purposesConsent.isAllowed(id),
                    id in ConsentPurposeFilters.legIntPurposeIds,
                    false,
                    p
                )
            )
        }
        // Only stack 42 becomes a group; without it no group is added.
        vendorList.stacks.firstOrNull { s -> s.stackId == 42 }?.let { stack ->
            val stackPurposes = stack.purposes
            val stackConsent = adPrefsCache.purposesConsent
            // The group state covers every purpose in the stack, but its rows keep only ids found
            // in purposeIds.
            val stackSelected = combine(stackPurposes.map { p -> stackConsent.isAllowed(p.id) })
            val stackItems = stackPurposes
                .filter { p -> p.id in adPrefsCache.purposeIds }
                .map { p ->
                    val isLegIntPurpose = p.id in ConsentPurposeFilters.legIntPurposeIds
                    PurposeItem(
                        isLegInt && isLegIntPurpose,
                        adPrefsCache.purposesConsent.isAllowed(p.id),
                        isLegIntPurpose,
                        adPrefsCache.legIntPurposesConsent.isAllowed(p.id),
                        p
                    )
                }
            purposeItems.add(
                PurposeGroupItem(
                    isLegInt,
                    stackSelected,
                    stack.stackId,
                    stack.name,
                    stack.description,
                    stackItems
                )
            )
        }
        // Special purposes and features are shown only when their ids are in the filter sets.
        val specialPurposeItems = vendorList.specialPurposes
            .filter { p -> p.id in ConsentPurposeFilters.specialPurposeIds }
            .map { p -> SpecialPurposeItem(p.id, p.name, p.description, p) }
        val featureItems = vendorList.features
            .filter { f -> f.id in ConsentPurposeFilters.featureIds }
            .map { f -> FeatureItem(f) }

        // Fixed order: title, header, purposes, special purposes, features, footer, each list
        // after its section row.
        return listOf<AdapterDataItem>(AdPrefsTitleData) +
            headerData +
            AdPrefsSectionData(2131951840) +
            purposeItems +
            AdPrefsSectionData(2131951841) +
            specialPurposeItems +
            AdPrefsSectionData(2131951828) +
            featureItems +
            AdPrefsFooterData
    }

    override fun navigateIfResumed() {
        if (adPrefsCache.isInitialized) {
            // With an initialized store, leaving is allowed only when GDPR, analytics and partner
            // states all equal their initial values. A null initial analytics consent counts as
            // changed.
            if (adPrefsCache.initialGdprConsent == adPrefsCache.gdprConsent &&
                adPrefsCache.initialAnalyticsConsent?.equals(adPrefsCache.analyticsConsent) == true &&
                adPrefsCache.initialAgapState == PartnerConsentState(adPrefsCache.agapPartnerConsent, 1)
            ) super.navigateIfResumed()
            else {
                // Otherwise the PENDING dialog is shown instead of navigating, and only while
                // resumed.
                if (resumed) _dialogState.value = ConsentNavigation.PENDING
            }
        } else super.navigateIfResumed()
    }

    fun updateFirebaseConsent() {
        // A missing initial Firebase entry counts as false.
        val initialFirebaseConsent = adPrefsCache.initialAnalyticsConsent?.get(AnalyticsData.FIREBASE) ?: false
        val firebaseConsent = adPrefsCache.analyticsConsent[AnalyticsData.FIREBASE]
        // Once an initial Firebase consent is true, the shared checked flag stays true.
        FirebaseConsentState.firebaseConsentChecked =
            FirebaseConsentState.firebaseConsentChecked || initialFirebaseConsent
        val changed = initialFirebaseConsent != firebaseConsent
        // Confirmation is needed only when the flag is set and Firebase consent changed to a value
        // other than true. In every other case consent is applied directly.
        if (FirebaseConsentState.firebaseConsentChecked && firebaseConsent != true && changed) {
            if (resumed) _dialogState.postValue(ConsentNavigation.CONFIRM)
        } else {
            applyConsent()
        }
    }

    fun openLearnMore(purposeData: PurposeData) {
        if (resumed) {
            // Clearing resumed first makes repeated taps before the next resume do nothing.
            resumed = false
            val eventBuilder = EventBuilder("gdpr_ads_preferences_action")
            logger.consentInfo.fill(eventBuilder)
            eventBuilder.putParam("learn_more", "action")
            send(eventBuilder.build(), logger.analytics)

            val router = navigator.router
            val fragmentClass = PurposeLearnMoreFragment::class
            val bundle = Bundle()
            bundle.putParcelable("KEY_PURPOSE_DATA", purposeData)
            val destination = ConsentDestination(fragmentClass, bundle)
            // The back stack entry is pushed before navigating.
            router.backStack.push(Pair(fragmentClass, null))
            router.navigate(destination)
        }
    }

    fun applyConsent() {
        if (resumed) {
            // Guarded by resumed, so consent is saved at most once until the screen resumes again.
            resumed = false
            val vendorsConsent = adPrefsCache.gdprConsent.vendorsConsent
            val gdprConsent = consentManager.gdprConsent

            val purposesConsent = adPrefsCache.purposesConsent
            val purposesAllowed = combine(adPrefsCache.purposeIds.map { purposesConsent.isAllowed(it) })
            // GDPR stays PARTIAL unless both the purpose result and the legitimate interest result
            // are non-null and their combine is non-null too.
            var gdprState = GdprConsentStateInfo.PARTIAL
            if (purposesAllowed != null) {
                val legIntPurposesConsent = adPrefsCache.legIntPurposesConsent
                val legIntPurposesAllowed =
                    combine(adPrefsCache.legIntPurposeIds.map { legIntPurposesConsent.isAllowed(it) })
                if (legIntPurposesAllowed != null) {
                    when (combine(listOf(purposesAllowed, legIntPurposesAllowed))) {
                        true -> gdprState = GdprConsentStateInfo.ACCEPTED
                        false -> gdprState = GdprConsentStateInfo.REJECTED
                        null -> {}
                    }
                }
            }
            gdprConsent.saveState(
                gdprState,
                adPrefsCache.vendorList,
                vendorsConsent.consent,
                vendorsConsent.legIntConsent
            )

            val agaPartnersConsent = combine(adPrefsCache.agapPartnerList.map {
                // A partner with no entry in the map counts as not consented.
                adPrefsCache.agapPartnerConsent[it.partnerId] ?: false
            })
            val agaConsent = when (agaPartnersConsent) {
                true -> ConsentState.ACCEPTED
                false -> ConsentState.REJECTED
                null -> ConsentState.PARTIAL
            }
            val partnerConsent = adPrefsCache.agapPartnerConsent
            val agapConsent = consentManager.agapConsent
            val settings = agapConsent.settings
            // Partner settings and the consent string are written from the same map before
            // updateState.
            settings.partnerConsent.set(partnerConsent)
            val serializer = agapConsent.serializer
            settings.version.set(2)
            settings.source.set(1)
            settings.consentString.set(serializer.serialize(partnerConsent))
            agapConsent.updateState(agaConsent)

            val analyticsConsent = adPrefsCache.analyticsConsent
            val analyticsLegIntConsent = adPrefsCache.analyticsLegIntConsent
            AnalyticsConsentData(analyticsConsent, analyticsLegIntConsent)
            // The maps are copied with toMap before being saved.
            val analyticsConsentData = AnalyticsConsentData(analyticsConsent.toMap(), analyticsLegIntConsent.toMap())

            val analyticsAllowed = combine(adPrefsCache.analyticsList.map {
                // An analytics entry with no value counts as not consented.
                adPrefsCache.analyticsConsent[it] ?: false
            })
            var analyticsStatus = ConsentStateInfo.PARTIAL
            if (analyticsAllowed != null) {
                // Selectable analytics with legitimate interest must all be granted
                val legIntAllowed = adPrefsCache.analyticsLegIntConsent
                    .filterKeys { k -> k in adPrefsCache.selectableAnalytics }
                    .all { e -> e.value }
                // With no selectable legitimate interest entries, all() returns true, so
                // analyticsAllowed alone decides.
                when (combine(listOf(analyticsAllowed, legIntAllowed))) {
                    true -> analyticsStatus = ConsentStateInfo.ACCEPTED
                    false -> analyticsStatus = ConsentStateInfo.REJECTED
                    null -> {}
                }
            }
            consentManager.analyticsConsent.saveState(analyticsStatus, analyticsConsentData)

            // Reset comes only after all three states are saved, because the steps above read from
            // the store.
            adPrefsCache.reset()
            consentManager.finishConsent()
            navigator.router.close()
        }
    }

    fun refreshItems() {
        _itemsLiveData.value = items
    }

    fun togglePurpose(item: PurposeItem) {
        // The store is updated before the header is recomputed, since the header reads from the
        // store.
        val selected = !item.isSelected
        val purposeId = item.purposeData.id
        adPrefsCache.purposesConsent.setAllowed(purposeId, selected)
        // Requires a header in items; if none is found, the cast of null throws.
        val headerItem = items.firstOrNull { it is AdPrefsHeaderData } as AdPrefsHeaderData
        val purposesConsent = adPrefsCache.purposesConsent
        headerItem.isSelected = combine(adPrefsCache.purposeIds.map { purposesConsent.isAllowed(it) })
        item.isSelected = selected
        // The same purpose may also sit inside a group, so its row and the group state are kept in
        // sync.
        items.filterIsInstance<PurposeGroupItem>().forEach { group ->
            val groupItem = group.items.firstOrNull { it.purposeData.id == purposeId }
            if (groupItem != null) {
                groupItem.isSelected = selected
                val groupConsent = adPrefsCache.purposesConsent
                group.isSelected = combine(group.items.map { groupConsent.isAllowed(it.purposeData.id) })
            }
        }
        refreshItems()
        // Every purpose toggle clears the store's legitimate interest vendors.
        adPrefsCache.setLegIntVendors(false)
    }

    fun toggleExpanded(item: Expandable) {
        // The item is changed in place and the same list is published again.
        item.isExpanded = !item.isExpanded
        refreshItems()
    }
}
