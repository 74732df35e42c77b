/*
 * Runs an ad-preferences screen. On creation it loads the vendor list and the GDPR, partner and
 * analytics consent state. It fills the shared ConsentStore cache through ConsentStateLoader, then
 * turns that cache into an ordered adapter list published through itemsLiveData. Toggles write
 * into the cache, patch the header and group items in place and republish the same list. On
 * leaving, the screen navigates, asks for save confirmation or shows an exit notice, and
 * applyConsent saves the derived statuses through three consent managers before resetting the
 * cache.
 */
package adpreferences

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.adid.LatProvider
import app.ads.info.EventBuilder
import analyticslist.AnalyticsListState as AnalyticsConsentData
import app.consent.ui.AdPrefsNavigator
import app.consent.ui.OpenFragment
import app.consent.ui.ConsentScreenMode
import app.consent2.BaseExpandableItem as AdapterDataItem
import app.consent2.ConsentStateLoader
import app.consent2.ConsentStore
import app.consent2.Expandable
import app.core.FirebaseConsentCache as FirebaseConsentState
import bits.ByteArrayValue
import common.AdPrefsDialogState
import consent3.ConsentManager
import app.privacy.ConsentManager as GdprConsentManager
import app.privacy.ConsentStatus
import app.privacy.ConsentStatus as ConsentState
import consent4.ConsentManager as AgapConsentManager
import consent4.ConsentStateInfo
import app.consent9.ConsentManager as AnalyticsConsentManager
import app.consent9.ConsentState as AnalyticsConsentState
import app.consent9.EPrivacyConsentStateInfo
import app.privacy.GdprConsentStateInfo
import agap.AgapPartner
import app.text.ResourceProvider
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e_2.s0 as combine
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2.k1 as send
import config.UiConfig
import consent.ui.PurposeLearnMoreFragment
import consent.vendorlist.ConsentPurposeFilters
import consent.vendorlist.VendorListData
import consent2.ConsentStatusHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import ui.fragment.BaseViewModel

/**
 * The init block, buildItems and applyConsent cast gdprState, consentPreferences and privacyState
 * to concrete manager types, so a consentManager holding other implementations fails with
 * ClassCastException at the first cast.
 */
internal class AdPrefsViewModel(
    val consentManager: ConsentManager,
    val latProvider: LatProvider,
    navigator: AdPrefsNavigator,
    val resourceProvider: ResourceProvider,
    private val uiConfig: UiConfig,
    val logger: ConsentStatusHandler,
    private val savedStateHandle: SavedStateHandle,
    val adPrefsCache: ConsentStore,
    private val adPrefsOpenMode: ConsentScreenMode,
) : BaseViewModel(navigator) {

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading
    private val _contentVisible = MutableLiveData(true)
    val contentVisible: LiveData<Boolean> = _contentVisible

    /**
     * Toggle methods mutate elements of this list in place, and refreshItems then hands the same
     * list reference to observers again.
     */
    var items: List<AdapterDataItem> = emptyList()
        private set
    private val _itemsLiveData = MutableLiveData<List<AdapterDataItem>>()
    val itemsLiveData: LiveData<List<AdapterDataItem>> = _itemsLiveData

    /**
     * Carries either SaveConfirmation from navigateIfResumed or ExitNotice from
     * updateFirebaseConsent.
     */
    private val _dialogState = MutableLiveData<AdPrefsDialogState>()
    val dialogState: LiveData<AdPrefsDialogState> = _dialogState

    /**
     * A title-only list is published at once so the screen has content while the coroutine loads.
     * viewModelScope cancels the coroutine if the ViewModel is cleared first.
     */
    init {
        items = listOf(AdPrefsTitleData)
        refreshItems()
        viewModelScope.launch {
            val gdprConsent = consentManager.gdprState as GdprConsentManager
            val agapConsent = consentManager.consentPreferences as AgapConsentManager
            // The vendor list is awaited from its Rx source, and the result replaces the
            // title-only list before the second refreshItems call publishes it.
            items = buildItems(
                gdprConsent.consentSource.loadVendorList(true).await(),
                GdprConsentStateInfo(gdprConsent.vendorListStateInfo, gdprConsent.adsPartnerListStateInfo),
                gdprConsent.status,
                agapConsent.repository.loadPartners(),
                agapConsent.getCurrentState(),
                EPrivacyConsentStateInfo((consentManager.privacyState as AnalyticsConsentManager).getAnalyticsStateInfo()),
                adPrefsOpenMode,
            )
            refreshItems()
        }
    }

    /**
     * Refills the cache if needed, then reads it to build the title, header, section and item rows
     * in fixed order, ending with the footer.
     */
    private suspend fun buildItems(
        vendorList: VendorListData,
        vendorsConsent: GdprConsentStateInfo,
        gdprConsentState: ConsentStatus,
        partners: List<AgapPartner>,
        partnerConsentState: ConsentStateInfo,
        analyticsState: EPrivacyConsentStateInfo,
        openMode: ConsentScreenMode,
    ): List<AdapterDataItem> {
        // The cache is filled again unless it already holds this vendor list version
        if (!adPrefsCache.firebaseConsentChecked ||
            savedStateHandle.get<Int>("vendor_list_version") != vendorList.version
        ) {
            // The version is kept in SavedStateHandle so a recreated ViewModel skips the reload.
            // For example, with saved version 5, list version 5 and firebaseConsentChecked true,
            // the cache keeps the user's unsaved toggles.
            savedStateHandle["vendor_list_version"] = vendorList.version
            val vendorListState = (consentManager.gdprState as GdprConsentManager).partnerList
            val vendorIds = vendorListState.boolPartners
            val legIntVendorIds = vendorListState.iabPartners
            val analyticsList = (consentManager.privacyState as AnalyticsConsentManager).analyticsListSource.analyticsList
            // First consent is assumed only while the stored GDPR status is still UNKNOWN.
            val isFirstConsent = gdprConsentState == ConsentStatus.UNKNOWN
            // The loader runs on the Default dispatcher, and buildItems suspends until it
            // finishes, so every cache read below sees the loaded values.
            withContext(Dispatchers.Default) {
                ConsentStateLoader(
                    adPrefsCache,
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
                ).load()
            }
        }

        val purposesConsent = adPrefsCache.purposesConsent
        val headerData = AdPrefsHeaderItem(1)
        // togglePurpose and applyConsent use this same expression over defaultAdsPartners, so the
        // header and the saved GDPR status are derived from one rule.
        headerData.isSelected = combine(adPrefsCache.defaultAdsPartners.map { purposesConsent.get(it) })

        // The first PurposeItem flag is true only in SHOW_LEGITIMATE_INTEREST mode for a purpose
        // listed in legIntPurposeIds.
        val isLegInt = openMode == ConsentScreenMode.SHOW_LEGITIMATE_INTEREST
        val purposeItems = ArrayList<AdapterDataItem>()
        // Only purpose 1 becomes a standalone row, with its legitimate-interest value fixed to
        // false. If the list has no purpose 1, no row is added.
        vendorList.purposes.firstOrNull { p -> p.id == 1 }?.let { p ->
            val id = p.id
            purposeItems.add(
                PurposeItem(
                    isLegInt && id in ConsentPurposeFilters.legIntPurposeIds,
                    adPrefsCache.purposesConsent.get(id),
                    id in ConsentPurposeFilters.legIntPurposeIds,
                    false,
                    p
                )
            )
        }
        // Only stack 42 becomes a group. Its selection is computed over all stack purposes, but
        // only those in defaultAdsPartners become children. For example, with purposes 2, 3 and 4
        // and defaultAdsPartners {2, 4}, two children are shown while all three feed
        // stackSelected.
        vendorList.stacks.firstOrNull { s -> s.stackId == 42 }?.let { stack ->
            val stackPurposes = stack.purposes
            val stackConsent = adPrefsCache.purposesConsent
            val stackSelected = combine(stackPurposes.map { p -> stackConsent.get(p.id) })
            val stackItems = stackPurposes
                .filter { p -> p.id in adPrefsCache.defaultAdsPartners }
                .map { p ->
                    val isLegIntPurpose = p.id in ConsentPurposeFilters.legIntPurposeIds
                    PurposeItem(
                        isLegInt && isLegIntPurpose,
                        adPrefsCache.purposesConsent.get(p.id),
                        isLegIntPurpose,
                        adPrefsCache.legIntPurposesConsent.get(p.id),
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
        // Special purposes are kept only if listed in basicPurposeIds, and features only if listed
        // in firstThreePurposeIds.
        val specialPurposeItems = vendorList.specialPurposes
            .filter { p -> p.id in ConsentPurposeFilters.basicPurposeIds }
            .map { p -> SpecialPurposeItem(p.id, p.name, p.description, p) }
        val featureItems = vendorList.features
            .filter { f -> f.id in ConsentPurposeFilters.firstThreePurposeIds }
            .map { f -> FeatureItem(f) }

        // togglePurpose later finds the header by type, so this list must keep exactly the
        // AdPrefsHeaderItem it adds here.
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

    /**
     * After a loaded cache, plain navigation happens only when three checks match: the stored
     * request equals a fresh one, initial analytics consent equals the current one, and
     * analyticsDecoration matches the partner map. A null initialAnalyticsConsent makes the second
     * check fail, which raises the dialog.
     */
    override fun navigateIfResumed() {
        if (adPrefsCache.firebaseConsentChecked) {
            if (adPrefsCache.consentRequest == adPrefsCache.createConsentRequest() &&
                adPrefsCache.initialAnalyticsConsent?.equals(adPrefsCache.analyticsConsent) == true &&
                adPrefsCache.analyticsDecoration == ConsentStateInfo(adPrefsCache.agapPartnerConsent.toMap(), 1)
            ) super.navigateIfResumed()
            else {
                if (resumed) _dialogState.value = AdPrefsDialogState.SaveConfirmation
            }
        } else super.navigateIfResumed()
    }

    /**
     * A missing initial Firebase value counts as false. FirebaseConsentState.checked only ever
     * turns true here. For example, initial true and current false gives checked true and changed
     * true, so ExitNotice is posted instead of applying.
     */
    fun updateFirebaseConsent() {
        val initialFirebaseConsent = adPrefsCache.initialAnalyticsConsent?.get(AnalyticsData.FIREBASE) ?: false
        val firebaseConsent = adPrefsCache.analyticsConsent[AnalyticsData.FIREBASE]
        FirebaseConsentState.checked =
            FirebaseConsentState.checked || initialFirebaseConsent
        val changed = initialFirebaseConsent != firebaseConsent
        if (FirebaseConsentState.checked && firebaseConsent != true && changed) {
            // postValue may be called off the main thread; the value reaches observers on a later
            // main-thread pass.
            if (resumed) _dialogState.postValue(AdPrefsDialogState.ExitNotice)
        } else {
            applyConsent()
        }
    }

    /**
     * Clearing resumed first makes further taps no-ops while it stays false. The analytics event
     * is sent before navigation, and the back-stack entry is pushed before the destination is
     * dispatched.
     */
    fun openLearnMore(purposeData: PurposeData) {
        if (resumed) {
            resumed = false
            val eventBuilder = EventBuilder("gdpr_ads_preferences_action")
            logger.consentInfo.applyTo(eventBuilder)
            eventBuilder.putParam("learn_more", "action")
            send(eventBuilder.build(), logger.consentStore)

            val router = (navigator as AdPrefsNavigator).navigator
            val fragmentClass = PurposeLearnMoreFragment::class
            val bundle = Bundle()
            bundle.putParcelable("KEY_PURPOSE_DATA", purposeData)
            val destination = OpenFragment(fragmentClass, bundle)
            router.backStack.push(Pair(fragmentClass, null))
            router.dispatch(destination)
        }
    }

    fun applyConsent() {
        if (resumed) {
            resumed = false
            // Every cache read in this method happens before reset() at the end.
            val vendorsConsent = adPrefsCache.createConsentRequest()
            val gdprConsent = consentManager.gdprState as GdprConsentManager

            val purposesConsent = adPrefsCache.purposesConsent
            val purposesAllowed = combine(adPrefsCache.defaultAdsPartners.map { purposesConsent.get(it) })
            // The GDPR status stays PARTIAL unless both combine results are non-null and combining
            // them gives true (ACCEPTED) or false (REJECTED).
            var gdprState = ConsentStatus.PARTIAL
            if (purposesAllowed != null) {
                val legIntPurposesConsent = adPrefsCache.legIntPurposesConsent
                val legIntPurposesAllowed =
                    combine(adPrefsCache.defaultAgapPartners.map { legIntPurposesConsent.get(it) })
                if (legIntPurposesAllowed != null) {
                    when (combine(listOf(purposesAllowed, legIntPurposesAllowed))) {
                        true -> gdprState = ConsentStatus.ACCEPTED
                        false -> gdprState = ConsentStatus.REJECTED
                        null -> {}
                    }
                }
            }
            gdprConsent.saveState(
                gdprState,
                adPrefsCache.consentConfig,
                vendorsConsent.vendorListStateInfo,
                vendorsConsent.adsPartnerListStateInfo
            )

            // A partner absent from agapPartnerConsent counts as false, and a null combine result
            // maps to PARTIAL.
            val agaPartnersConsent = combine(adPrefsCache.agapPartnerList.map {
                adPrefsCache.agapPartnerConsent[it.partnerId] ?: false
            })
            val agaConsent = when (agaPartnersConsent) {
                true -> ConsentState.ACCEPTED
                false -> ConsentState.REJECTED
                null -> ConsentState.PARTIAL
            }
            val partnerConsent = adPrefsCache.agapPartnerConsent
            val agapConsent = consentManager.consentPreferences as AgapConsentManager
            // toMap passes a copy of the partner map, so later changes to the cache map do not
            // reach the stored state.
            agapConsent.applyState(agaConsent, ConsentStateInfo(partnerConsent.toMap(), 1))

            val analyticsConsent = adPrefsCache.analyticsConsent
            val analyticsLegIntConsent = adPrefsCache.analyticsLegIntConsent
            AnalyticsConsentData(analyticsConsent, analyticsLegIntConsent)
            val analyticsConsentData = AnalyticsConsentData(analyticsConsent.toMap(), analyticsLegIntConsent.toMap())

            // An analytics entry missing from analyticsConsent counts as false. The status
            // defaults to PARTIAL in the same way as the GDPR status.
            val analyticsAllowed = combine(adPrefsCache.analyticsList.map {
                adPrefsCache.analyticsConsent[it] ?: false
            })
            var analyticsStatus = AnalyticsConsentState.PARTIAL
            if (analyticsAllowed != null) {
                // Selectable analytics with legitimate interest must all be granted
                val legIntAllowed = adPrefsCache.analyticsLegIntConsent
                    .filterKeys { k -> k in adPrefsCache.selectableAnalytics }
                    .all { e -> e.value }
                when (combine(listOf(analyticsAllowed, legIntAllowed))) {
                    true -> analyticsStatus = AnalyticsConsentState.ACCEPTED
                    false -> analyticsStatus = AnalyticsConsentState.REJECTED
                    null -> {}
                }
            }
            (consentManager.privacyState as AnalyticsConsentManager).updateState(analyticsStatus, analyticsConsentData)

            // The cache is reset, the consent flow is finished, and then the navigation group is
            // closed, in that order.
            adPrefsCache.reset()
            consentManager.finishConsent()
            (navigator as AdPrefsNavigator).navigator.closeGroup()
        }
    }

    fun refreshItems() {
        // setValue must run on the main thread, so callers reach this only from the main thread,
        // including the viewModelScope coroutine.
        _itemsLiveData.value = items
    }

    /**
     * The full list from buildItems must be present: with only the title item, no header is found
     * and the cast to AdPrefsHeaderItem throws.
     */
    fun togglePurpose(item: PurposeItem) {
        val selected = !item.isSelected
        val purposeId = item.purposeData.id
        (adPrefsCache.purposesConsent as ByteArrayValue).set(purposeId, selected)
        val headerItem = items.firstOrNull { it is AdPrefsHeaderItem } as AdPrefsHeaderItem
        val purposesConsent = adPrefsCache.purposesConsent
        headerItem.isSelected = combine(adPrefsCache.defaultAdsPartners.map { purposesConsent.get(it) })
        item.isSelected = selected
        // Every group holding the toggled purpose gets its child updated, and its selection is
        // recomputed from its own children only.
        items.filterIsInstance<PurposeGroupItem>().forEach { group ->
            val groupItem = group.purposes.firstOrNull { it.purposeData.id == purposeId }
            if (groupItem != null) {
                groupItem.isSelected = selected
                val groupConsent = adPrefsCache.purposesConsent
                group.isSelected = combine(group.purposes.map { groupConsent.get(it.purposeData.id) })
            }
        }
        // The list is republished before updateConsents(false) recalculates vendor and partner
        // consents from the purposes.
        refreshItems()
        // Every purpose toggle recomputes the vendors and partners from the purposes.
        adPrefsCache.updateConsents(false)
    }

    /**
     * Flips the expanded state in place and republishes the list so the adapter redraws that row.
     */
    fun toggleExpanded(item: Expandable) {
        item.isExpanded = !item.isExpanded
        refreshItems()
    }
}
