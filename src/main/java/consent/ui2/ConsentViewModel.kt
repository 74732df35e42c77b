package consent.ui2

import agap.AgapManager
import agap.AgapSettings
import androidx.lifecycle.SavedStateHandle
import app.ads.info.EventBuilder
import app.consent.coroutines.ConsentScope
import app.consent.log.ConsentLogger
import app.consent.logging.ConsentLogHolder
import app.consent.ui.BaseNavigator
import app.consent.router.ScreenRouter
import app.consent.ui.ConsentScreenMode
import app.consent.ui2.ConsentPageViewModel
import app.privacy.ConsentStatus
import app.privacy.GdprConsentManager
import app.privacy.GdprSettings
import app.schedulers.SchedulerHolder
import app.text.ResourceProvider
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import consent3.ConsentManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.logging.Level

class ConsentViewModel(
    handle: SavedStateHandle, consentManager: ConsentManager, consentLogger: ConsentLogger,
    navigator: BaseNavigator, resourceProvider: ResourceProvider
) : ConsentPageViewModel(handle, consentManager, consentLogger, navigator, resourceProvider) {

    override fun onAction() {
        // The flag is cleared first, so repeated taps do nothing until the consent is shown again.
        if (isConsentShown) {
            isConsentShown = false
            val event = EventBuilder("gdpr_ads_action")
            logger.eventParams.applyTo(event)
            event.put("accept", "action")
            q_2.k1(event.build(), logger.analytics)
            val gdpr = consentManager.gdprState as GdprConsentManager
            e_2.O0(gdpr, ConsentStatus.ACCEPTED, null, null, null, 14)
            // forceReload skips any cached list. The reload runs on the background scheduler, so
            // finishConsent below does not wait for it.
            gdpr.consentSource.requestVendorList(forceReload = true)
                .doOnSuccess { vendorList -> gdpr.applyVendorList(vendorList) }
                .subscribeOn(SchedulerHolder.background)
                .subscribe()
            val agapManager = consentManager.consentPreferences as AgapManager
            // The sync is launched in ConsentScope and is not awaited before consent finishes.
            ConsentScope.launch { agapManager.syncConsent() }
            val log = ConsentLogHolder.logger
            if (log.isEnabled) {
                log.javaLogger.log(Level.CONFIG, "[ConsentManager] privacy consent granted")
            }
            // Privacy is granted before finishConsent is called.
            consentManager.privacyState.grant()
            consentManager.finishConsent()
        }
    }

    override fun onReset() {
        // The same guard applies here, so only the first reset while the consent is shown reopens
        // it in default mode.
        if (isConsentShown) {
            isConsentShown = false
            val consentNavigator = navigator as BaseNavigator
            (consentNavigator.navigator as ScreenRouter).showConsent(ConsentScreenMode.DEFAULT)
        }
    }

    // Cached counts are read directly; otherwise the lists are awaited in the background.
    suspend fun countPartners(mediationManager: ConsentManager): Int {
        val gdpr = mediationManager.gdprState as GdprConsentManager
        val consentSource = gdpr.consentSource
        // A valid vendor list means the stored "vendorsCount" can be used. Otherwise the list is
        // loaded on the IO dispatcher, which can suspend.
        val gdprCount = if (consentSource.isVendorListValid) {
            (consentSource.settings as GdprSettings).preferences.getInteger("vendorsCount").get()
        } else {
            val log = ConsentLogHolder.logger
            if (log.isEnabled) {
                log.javaLogger.log(Level.FINE, "[VendorList] getVendorsCount wait...")
            }
            withContext(Dispatchers.IO) {
                consentSource.getVendorList().items.size
            }
        }
        // This list is counted as is, with no cache check or waiting.
        val ccpaCount = gdpr.partnerList.items.size

        val repo = (mediationManager.consentPreferences as AgapManager).repository
        // AGAP partners use the same pattern: the cached count if available, otherwise the list is
        // loaded on IO.
        val partnersCount = if (repo.isCached) {
            (repo.settings as AgapSettings).partnersCount.get()
        } else {
            val log = ConsentLogHolder.logger
            if (log.isEnabled) {
                log.javaLogger.log(Level.FINE, "AGAP getPartnersCount wait...")
            }
            withContext(Dispatchers.IO) {
                repo.getVendorList().size
            }
        }
        // Analytics entries count only while privacy state is enabled, otherwise they add nothing.
        val analyticsCount = if (mediationManager.privacyState.isEnabled) {
            AnalyticsData.values().size
        } else {
            0
        }
        val log = ConsentLogHolder.logger
        if (log.isEnabled) {
            log.javaLogger.log(
                Level.FINE,
                "Partners count: iab=$gdprCount, bool=$ccpaCount, agap=$partnersCount, analytics=$analyticsCount"
            )
        }
        // Example: iab=100, bool=5, agap=20, analytics=3 gives 128.
        return gdprCount + ccpaCount + analyticsCount + partnersCount
    }
}
