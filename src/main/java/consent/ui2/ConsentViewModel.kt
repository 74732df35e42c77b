/*
 * Consent page view model. On accept it records an analytics event, marks GDPR consent accepted,
 * starts background vendor-list and AGAP syncs, accepts the analytics list and finishes the flow;
 * on reset it reopens the consent screen instead. Both handlers act once per resume through the
 * shared resumed flag, which each clears before doing any work. countPartners adds up four partner
 * counts, reading cached values when it can and otherwise suspending on IO loads; the factory uses
 * the total as the page's text.
 */
package consent.ui2

import agap.AgapStorage as AgapSettings
import androidx.lifecycle.SavedStateHandle
import app.ads.info.EventBuilder
import app.consent4.ConsentEventTracker
import app.consent4.ConsentNavigator
import app.consent.ui.BaseNavigator
import app.consent.ui.ConsentScreenMode
import app.consent.ui2.ConsentViewModel as ConsentPageViewModel
import app.privacy.ConsentStatus
import app.privacy.ConsentManager as GdprConsentManager
import schedulers.SchedulerHolder
import app.text.ResourceProvider
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import consent3.ConsentManager
import consent4.ConsentManager as AgapManager
import consentlog.ConsentLogHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import scope.holder.ScopeHolder as ConsentScope
import java.util.logging.Level

class ConsentViewModel(
    handle: SavedStateHandle, consentManager: ConsentManager, consentLogger: ConsentEventTracker,
    navigator: BaseNavigator, resourceProvider: ResourceProvider
) : ConsentPageViewModel(handle, consentManager, consentLogger, navigator, resourceProvider) {

    override fun onAction() {
        // The flag is cleared before any work, so a second tap before the next resume does
        // nothing; the same flag also gates onReset.
        if (resumed) {
            resumed = false
            val event = EventBuilder("gdpr_ads_action")
            tracker.commonParams.onEvent(event)
            event.put("accept", "action")
            q_2.k1(event.build(), tracker.analytics)
            // The cast throws ClassCastException if the repository holds a different
            // implementation of this state.
            val gdpr = repository.gdprState as GdprConsentManager
            e_2.O0(gdpr, ConsentStatus.ACCEPTED, null, null, null, 14)
            // The forced refresh skips any cached list. The reload runs on the background
            // scheduler, so finishConsent below does not wait for it.
            gdpr.consentSource.refreshVendorList(true)
                .andThen(gdpr.consentSource.loadVendorList(true))
                .doOnSuccess { vendorList -> gdpr.applyVendorList(vendorList) }
                .subscribeOn(SchedulerHolder.scheduler)
                .subscribe()
            // The AGAP sync runs in a separate coroutine scope and is not awaited, so it may
            // finish after finishConsent.
            val agapManager = repository.consentPreferences as AgapManager
            ConsentScope.scope.launch { agapManager.syncConsent() }
            val log = ConsentLogHolder.logger
            if (log.isEnabled) {
                log.logger.log(Level.CONFIG, "[ConsentManager] privacy consent granted")
            }
            // The analytics list is accepted before finishConsent, so it is recorded as part of
            // the same accept action.
            repository.privacyState.acceptAnalyticsList()
            repository.finishConsent()
        }
    }

    override fun onReset() {
        if (resumed) {
            resumed = false
            // Reset sends the user back to the consent screen in DEFAULT mode; both navigator
            // casts must match or they throw.
            val consentNavigator = navigator as BaseNavigator
            (consentNavigator.navigator as ConsentNavigator).showConsent(ConsentScreenMode.DEFAULT)
        }
    }

    // Cached counts are read directly; otherwise the lists are awaited in the background.
    suspend fun countPartners(mediationManager: ConsentManager): Int {
        val gdpr = mediationManager.gdprState as GdprConsentManager
        val consentSource = gdpr.consentSource
        // With a valid vendor list the stored vendorsCount preference is used; otherwise the list
        // is force-loaded on IO and its vendors are counted, which suspends the caller until
        // loading ends.
        val gdprCount = if (consentSource.isVendorListValid()) {
            consentSource.settings.mediationHolder.intPreference("vendorsCount").get()
        } else {
            val log = ConsentLogHolder.logger
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "[VendorList] getVendorsCount wait...")
            }
            withContext(Dispatchers.IO) {
                consentSource.loadVendorList(true).await().vendors.size
            }
        }
        // The bool partners are counted from memory, with no wait.
        val ccpaCount = gdpr.partnerList.boolPartners.size

        val repo = (mediationManager.consentPreferences as AgapManager).repository
        // AGAP follows the same cached-or-load pattern, keyed on the repository's isCached flag.
        val partnersCount = if (repo.isCached) {
            (repo.settings as AgapSettings).vendorsCount.get()
        } else {
            val log = ConsentLogHolder.logger
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "AGAP getPartnersCount wait...")
            }
            withContext(Dispatchers.IO) {
                repo.getVendorList().size
            }
        }
        // Analytics entries count only in the GDPR region, where the privacy consent applies;
        // otherwise they add nothing.
        val analyticsCount = if (mediationManager.privacyState.isGdprRegion()) {
            AnalyticsData.values().size
        } else {
            0
        }
        val log = ConsentLogHolder.logger
        if (log.isEnabled) {
            log.logger.log(
                Level.FINE,
                "Partners count: iab=$gdprCount, bool=$ccpaCount, agap=$partnersCount, analytics=$analyticsCount"
            )
        }
        // For example iab=120, bool=2 and agap=15 outside the GDPR region give 120+2+0+15=137.
        return gdprCount + ccpaCount + analyticsCount + partnersCount
    }
}
