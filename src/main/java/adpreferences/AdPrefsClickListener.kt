/*
 * Handles taps on the ad preferences screen, and the action passed in at construction picks the
 * behaviour. Both "accept all" and "save and exit" log a "gdpr_ads_preferences_action" event
 * carrying the action and the header's selection state. Accept all then switches on every default
 * purpose and legitimate interest in the view model's adPrefsCache, saves ACCEPTED to both consent
 * managers, clears the cache and closes the consent group. The view model's resumed flag works as
 * a one-shot guard, so repeated taps cannot run accept all twice.
 */
package adpreferences

import android.view.View
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import app.ads.info.EventBuilder
import app.consent.ui.AdPrefsNavigator
import app.consent4.ConsentNavigator
import app.privacy.ConsentStatus
import bits.ByteArrayValue
import consent2.ConsentStatusHandler
import app.privacy.ConsentManager as GdprConsentManager
import consent4.ConsentManager as AgapConsentManager
import consent4.ConsentStateInfo

// action: 0 = toolbar navigation, 1 = "accept all", anything else = "save and exit"
internal class AdPrefsClickListener(private val fragment: AdPrefsFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (this.action) {
            0 -> {
                fragment.viewModel.navigateIfResumed()
            }
            1 -> {
                val viewModel = fragment.viewModel
                // resumed is cleared before any work, so a second tap that arrives before
                // navigation finishes does nothing.
                if (viewModel.resumed) {
                    viewModel.resumed = false
                    val navigator = viewModel.navigator as AdPrefsNavigator
                    // The items must contain a header item; if firstOrNull returns null, the cast
                    // to a non-null type throws.
                    val headerData = viewModel.items.firstOrNull { it is AdPrefsHeaderItem } as AdPrefsHeaderItem
                    val isChecked = headerData.isSelected
                    val logger = viewModel.logger
                    val event = EventBuilder("gdpr_ads_preferences_action")
                    logger.consentInfo.applyTo(event)
                    event.put("accept_all", "action")
                    // The state field records the header's checked state as a consent status name.
                    event.put(ConsentStatusHandler.consentStatusName(isChecked), "state")
                    q_2.k1(event.build(), logger.consentStore)

                    // Enable every purpose and legitimate interest, then store the accepted consent
                    val state = viewModel.adPrefsCache
                    // Each default ads partner id is used as an index into purposesConsent and set
                    // to true.
                    for (id in state.defaultAdsPartners) {
                        (state.purposesConsent as ByteArrayValue).set(id, true)
                    }
                    for (id in state.defaultAgapPartners) {
                        (state.legIntPurposesConsent as ByteArrayValue).set(id, true)
                    }
                    // With every purpose allowed, the vendors and partners follow from the purposes.
                    state.updateConsents(true)
                    // The consent request is built after the updates above, so the saved state
                    // info includes them.
                    val stateInfo = state.createConsentRequest()
                    val consentManager = viewModel.consentManager
                    (consentManager.gdprState as GdprConsentManager).saveState(
                            ConsentStatus.ACCEPTED,
                            state.consentConfig,
                            stateInfo.vendorListStateInfo,
                            stateInfo.adsPartnerListStateInfo)
                    // Partner consents are copied out now because state.reset() below clears the
                    // cache.
                    val partnerConsents = state.agapPartnerConsent.toMap()
                    val partnersConsentManager = consentManager.consentPreferences as AgapConsentManager
                    partnersConsentManager.applyState(ConsentStatus.ACCEPTED, ConsentStateInfo(partnerConsents, 1))
                    consentManager.privacyState.acceptAnalyticsList()
                    // The reset comes only after both managers have read their values from the
                    // cache.
                    state.reset()
                    consentManager.finishConsent()
                    (navigator.navigator as ConsentNavigator).closeGroup()
                }
            }
            else -> {
                // Save and exit has no resumed guard; it logs the event and leaves the rest to
                // updateFirebaseConsent.
                val viewModel = fragment.viewModel
                val headerData = viewModel.items.firstOrNull { it is AdPrefsHeaderItem } as AdPrefsHeaderItem
                val isChecked = headerData.isSelected
                val logger = viewModel.logger
                val event = EventBuilder("gdpr_ads_preferences_action")
                logger.consentInfo.applyTo(event)
                event.put("save_and_exit", "action")
                event.put(ConsentStatusHandler.consentStatusName(isChecked), "state")
                q_2.k1(event.build(), logger.consentStore)
                viewModel.updateFirebaseConsent()
            }
        }
    }
}
