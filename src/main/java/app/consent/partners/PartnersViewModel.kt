/*
 * Builds the partner consent screen from the consent store and keeps its rows, its partner groups
 * and its allow-all header in step as the user toggles items. The init block first fills maps
 * keyed by partner id. It then appends rows to screenItems in a fixed order (headers, IAB vendors,
 * other ad partners, sorted agap partners, analytics, closing header) and publishes the visible
 * subset through items. setItemEnabled writes a new state to every row sharing a partner id and to
 * the store, then recomputes the header. Page opening is gated by the resumed flag, which each
 * open clears.
 */
package app.consent.partners

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.consent.ui.AdPrefsNavigator
import ui.fragment.BaseViewModel
import consentlog.ConsentLogHolder
import consent.vendorlist.ConsentPurposeFilters
import app.consent.ui.WebPageDestination
import app.consent2.BaseExpandableItem as AdPrefsItem
import app.consent.ui.LinkActions
import bits.ByteArrayValue
import consent2.ConsentStatusHandler
import app.consent2.ConsentStore
import app.consent2.Expandable
import app.text.FormattedText
import app.text.LinkText
import app.text.ResourceProvider
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e_2
import java.util.logging.Level

internal class PartnersViewModel(
    navigator: AdPrefsNavigator,
    val resourceProvider: ResourceProvider,
    val logger: ConsentStatusHandler,
    val adPrefsCache: ConsentStore
) : BaseViewModel(navigator) {

    /**
     * Holds only the rows that pass the visibility filter; items exposes the same data read-only
     * to observers.
     */
    val mutableItems = MutableLiveData<List<AdPrefsItem>>()
    val items: LiveData<List<AdPrefsItem>> = mutableItems

    /**
     * Maps a partner id to every row of that partner across all sections, so toggling one row
     * flips them all; LinkedHashSet keeps insertion order and ignores a row added twice.
     */
    val itemsByPartnerId: HashMap<Int, LinkedHashSet<PartnerItem>> = HashMap()
    /**
     * Partner id to the purpose ids of the IAB vendor mapped to it; read by isPartnerConsented,
     * where any allowed purpose is enough, unlike analyticsPurposesMap, which needs all purposes.
     */
    val vendorPurposesMap: HashMap<Int, List<Int>> = HashMap()
    val analyticsPurposesMap: HashMap<Int, List<Int>> = HashMap()

    /**
     * Full row list in display order, hidden rows included; updateVisibleItems derives the
     * published list from it.
     */
    val screenItems = mutableListOf<AdPrefsItem>()

    init {
        //Preloading required partner ids
        itemsByPartnerId.putAll(adPrefsCache.iabToAgapPartnerMap.values.associateWith {  x -> LinkedHashSet<PartnerItem>() })
        // Only keys are created here; agap rows join a group later only if their id was preloaded,
        // because they use computeIfPresent.
        itemsByPartnerId.putAll(adPrefsCache.adsBoolPartnerList.mapNotNull { x -> x.agapId }.associateWith { LinkedHashSet<PartnerItem>() })
        itemsByPartnerId.putAll(adPrefsCache.analyticsList.mapNotNull { x -> x.agapId }.associateWith { LinkedHashSet<PartnerItem>() })

        // Vendors absent from iabToAgapPartnerMap get no entry; if two vendors map to one partner
        // id, the later vendor's purposes replace the earlier ones.
        adPrefsCache.vendorList.forEach { vendor ->
            adPrefsCache.iabToAgapPartnerMap[vendor.vendorId]?.let { partnerId ->
                vendorPurposesMap[partnerId] = vendor.purposes.map { it.id }
            }
        }

        adPrefsCache.analyticsList.forEach { analytics ->
            analytics.agapId?.let { partnerId ->
                analyticsPurposesMap[partnerId] = analytics.purposes.toList()
            }
        }

        // Computed once at construction; setItemEnabled does not recompute it, so rows built from
        // it keep this value.
        val isEverythingOn = areAllPurposesEnabled(ConsentPurposeFilters.consentPurposeIds)

        screenItems += PartnersHeaderData()
        // The header state may be null, since computeAllowAllState returns null when an e_2.s0
        // result is null.
        screenItems += PartnerHeaderData(computeAllowAllState())
        screenItems += IabPartnerHeaderData(
            description = FormattedText(
                R.string.consent_stub_purposes_iab_text,
                LinkText(R.string.consent_stub_purposes_iab_url_text, action = LinkAction.UrlAction.open_privacy_url.action)
            )
        )
        adPrefsCache.vendorList.forEach { vendor ->
            val vendorPurposes = vendor.purposes.map { it.id }
            val isPurposeConsented = isAnyPurposeEnabled(vendorPurposes)
            // A vendor row is enabled only when isAnyPurposeEnabled holds for its purposes and its
            // bit in vendorsConsent is set.
            val isVendorEnabled = isPurposeConsented && adPrefsCache.vendorsConsent.get(vendor.vendorId)
            val isVendorConsented = adPrefsCache.legIntVendorsConsent.get(vendor.vendorId)
            val item = IabPartnerData(
                isVendorEnabled,
                adPrefsCache.iabToAgapPartnerMap[vendor.vendorId],
                adPrefsCache.selectableVendorIds.contains(vendor.vendorId),
                isPurposeConsented,
                isVendorConsented,
                vendor,
                adPrefsCache.purposesConsent
            )
            // Vendors with no mapped partner id stay ungrouped, so setItemEnabled updates only
            // that single row.
            item.partnerId?.let { partnerId ->
                itemsByPartnerId.compute(partnerId) { _, items ->
                    (items ?: LinkedHashSet()).also { it.add(item) }
                }
            }
            screenItems += item
        }

        screenItems += OtherPartnerHeaderData(
            R.string.consent_stub_purposes_others_title,
            FormattedText(R.string.consent_stub_purposes_others_text), "OtherPartnersHeader"
        )
        adPrefsCache.adsBoolPartnerList.forEach { partner ->
            val isEnabled = adPrefsCache.adsBoolPartnersConsent[partner.name] ?: false
            val item = OtherPartnerData(isEnabled, isEverythingOn, partner)
            item.adsPartnerData.agapId?.let { partnerId ->
                itemsByPartnerId.compute(partnerId) { _, items ->
                    (items ?: LinkedHashSet()).also { it.add(item) }
                }
            }
            screenItems += item
        }

        screenItems += OtherPartnerHeaderData(
            R.string.consent_stub_purposes_agap_title,
            FormattedText(
                R.string.consent_stub_purposes_agap_text,
                LinkText(
                    R.string.consent_stub_purposes_agap_url_text,
                    action = LinkAction.UrlAction.open_agap_policy.action
                )
            ),
            "AgapPartnersHeader"
        )
        // Case-insensitive sort by name, so "beta" comes before "Gamma" although uppercase letters
        // sort first in plain string order.
        adPrefsCache.agapPartnerList.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name }).forEach { agapItem ->
            val isAgapEnabled = isPartnerConsented(agapItem.partnerId, isEverythingOn)
            val isConsented = adPrefsCache.agapPartnerConsent[agapItem.partnerId] ?: false
            val item = AgapPartnerData(isConsented, isAgapEnabled, agapItem)
            // Only partners preloaded above are grouped
            itemsByPartnerId.computeIfPresent(item.agapPartner.partnerId) { _, linkedHashSet ->
                linkedHashSet.also { it.add(item) }
            }
            screenItems += item
        }

        screenItems += AnalyticsPartnerHeaderData(
            FormattedText(
                R.string.consent_stub_purposes_analytics_agap_text,
                LinkText(
                    R.string.consent_stub_purposes_analytics_agap_url_text,
                    LinkAction.UrlAction.open_privacy_url.action
                )
            ),
            // Turning off analytics that were on takes effect only after a restart.
            adPrefsCache.isFirebaseConsented()
        )
        adPrefsCache.analyticsList.forEach { analytics ->
            val isAnalyticsEnabled = analytics in adPrefsCache.selectableAnalytics
            val isPurposeConsented = areAllPurposesEnabled(analytics.purposes)
            val isConsented = adPrefsCache.analyticsConsent[analytics] ?: false
            val isVendorConsented = adPrefsCache.analyticsLegIntConsent[analytics] ?: false
            val item = AnalyticsPartnerData(isConsented, isAnalyticsEnabled, isPurposeConsented, isVendorConsented, analytics)
            analytics.agapId?.let { partnerId ->
                itemsByPartnerId.compute(partnerId) { _, items ->
                    (items ?: LinkedHashSet()).also { it.add(item) }
                }
            }
            screenItems += item
        }

        screenItems += PartnersHeaderData()
        // Publishes the first visible list once all rows exist.
        updateVisibleItems()
    }

    fun handleLinkAction(action: String) {
        // Only WebPageDestination results open anything; any other parsed action is just logged
        // when logging is on.
        val linkAction = LinkActions.parseAction(action)
        when (linkAction) {
            is WebPageDestination -> {
                // Clearing resumed blocks a second page from opening before the screen resumes
                // again.
                if (!resumed) return
                resumed = false

                val adPrefsNavigator = navigator as AdPrefsNavigator
                // The URL is reported with the source "ads_vendors" before the page opens with a
                // title read from resources.
                logger.openUrl(linkAction.url, "ads_vendors")

                val title = resourceProvider.getString(linkAction.titleResId)
                adPrefsNavigator.navigator.openWebPage(title, linkAction.url)
            }
            else -> {
                val log = ConsentLogHolder.log
                if (log.isEnabled) {
                    log.logger.log(Level.CONFIG, "PartnersViewModel action=$action and linkAction=$linkAction should be implemented")
                }
            }
        }
    }

    /**
     * Returns null as soon as the ads, vendor or agap aggregate from e_2.s0 is null. The analytics
     * part is a plain all(), so it is never null; with no selectable analytics it is true. When
     * every consent purpose is enabled, all four values must be true; otherwise only the vendor
     * aggregate decides.
     */
    fun computeAllowAllState(): Boolean? {
        val adsPartnerValues = e_2.s0(adPrefsCache.adsBoolPartnerList.map { partner ->
            adPrefsCache.adsBoolPartnersConsent[partner.name] ?: false
        }) ?: return null

        val purposeValues = e_2.s0(adPrefsCache.selectableVendorIds.map { vendorId ->
            adPrefsCache.vendorsConsent.get(vendorId)
        }) ?: return null

        val analyticsPartnerValues = adPrefsCache.selectableAnalytics.all { analytics ->
            adPrefsCache.analyticsConsent[analytics] == true
        } && adPrefsCache.selectableLegIntAnalytics.all { analytics ->
            adPrefsCache.analyticsLegIntConsent[analytics] == true
        }

        val agapPartnerValues = e_2.s0(adPrefsCache.agapPartnerList.map { partner ->
            adPrefsCache.agapPartnerConsent[partner.partnerId] ?: false
        }) ?: return null

        return if (areAllPurposesEnabled(ConsentPurposeFilters.consentPurposeIds)) {
            adsPartnerValues
                    && purposeValues
                    && analyticsPartnerValues
                    && agapPartnerValues
        } else purposeValues
    }

    /**
     * allowAll short-circuits; a partner found in neither purpose map is consented only when
     * allowAll is true.
     */
    fun isPartnerConsented(partnerId: Int, allowAll: Boolean): Boolean = allowAll ||
            (vendorPurposesMap[partnerId]?.let { isAnyPurposeEnabled(it) }) == true ||
            (analyticsPurposesMap[partnerId]?.let { areAllPurposesEnabled(it) }) == true


    /**
     * True only when e_2.s0 returns exactly true, so a null result counts as not enabled.
     */
    fun areAllPurposesEnabled(purposeIds: Collection<Int>) = e_2.s0(purposeIds.map { purposeId ->
        adPrefsCache.purposesConsent.get(purposeId)
    }) == true

    /**
     * True unless e_2.s0 returns exactly false, so a null result counts as enabled, the reverse of
     * areAllPurposesEnabled.
     */
    fun isAnyPurposeEnabled(purposeIds: Collection<Int>) = e_2.s0(purposeIds.map { purposeId ->
        adPrefsCache.purposesConsent.get(purposeId)
    }) != false

    fun openUrl(title: String?, url: String) {
        // Uses the same one-page-per-resume gate as handleLinkAction.
        if (!resumed) return
        resumed = false

        (navigator as AdPrefsNavigator).navigator.openWebPage(title, url)
    }

    fun updateVisibleItems() {
        mutableItems.value = screenItems.filter { it.isVisible }
    }

    fun toggleExpanded(item: Expandable) {
        // The list is republished because flipping expansion can change which rows are visible.
        item.isExpanded = !item.isExpanded
        updateVisibleItems()
    }

    fun setItemEnabled(item: PartnerItem) {
        // One new state, the opposite of the clicked row's state, is applied to the whole group,
        // even to members whose state differed.
        val newState = !item.isSelected()
        // Falls back to the row alone when it has no partner id or its id has no group.
        val itemsToUpdate = item.partnerId?.let { itemsByPartnerId[it] } ?: setOf(item)
        val log = ConsentLogHolder.log
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "set state $newState for items: ${itemsToUpdate.map { it.name }}")
        }
        itemsToUpdate.forEach { partnerItem ->
            partnerItem.setSelected(newState)
            when (partnerItem) {
                is IabPartnerData -> {
                    (adPrefsCache.vendorsConsent as ByteArrayValue).set(partnerItem.vendorData.vendorId, newState)
                    adPrefsCache.firebaseConsentChecked = true
                }
                is OtherPartnerData -> {
                    val consent = adPrefsCache.adsBoolPartnersConsent
                    val key = partnerItem.adsPartnerData.name
                    // Both overlay and delegate receive the value and mutated is raised; the agap
                    // branch below follows the same steps.
                    consent.overlay[key] = newState
                    consent.delegate[key] = newState
                    consent.mutated = true
                }
                is AnalyticsPartnerData -> adPrefsCache.setLockedAnalyticsConsent(partnerItem.analyticsData, newState)
                is AgapPartnerData -> {
                    val consent = adPrefsCache.agapPartnerConsent
                    val key = partnerItem.agapPartner.partnerId
                    consent.overlay[key] = newState
                    consent.delegate[key] = newState
                    consent.mutated = true
                }
            }
        }

        // The header is recomputed because changing a group can change the allow-all result.
        val headerData = screenItems.firstOrNull { it is PartnerHeaderData } as PartnerHeaderData
        headerData.selected = computeAllowAllState()

        updateVisibleItems()
    }
}
