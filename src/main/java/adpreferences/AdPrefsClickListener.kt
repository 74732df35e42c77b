package adpreferences

import analytics.ConsentLogger
import android.view.View
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import app.ads.info.EventBuilder
import app.consent4.ConsentNavigator
import app.privacy.ConsentStatus
import navigation.AdPrefsNavigator
import partners.PartnersConsentState

// action: 0 = toolbar navigation, 1 = "accept all", anything else = "save and exit"
internal class AdPrefsClickListener(private val fragment: AdPrefsFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (this.action) {
            0 -> {
                fragment.viewModel.navigateIfResumed()
            }
            1 -> {
                val viewModel = fragment.viewModel
                // resumed is cleared before anything else, so a second tap before navigation
                // completes cannot run accept-all twice.
                if (viewModel.resumed) {
                    viewModel.resumed = false
                    val navigator = viewModel.navigator as AdPrefsNavigator
                    // Throws if items holds no AdPrefsHeaderData, because the null result of
                    // firstOrNull is cast to a non-null type.
                    val headerData = viewModel.items.firstOrNull { it is AdPrefsHeaderData } as AdPrefsHeaderData
                    val isChecked = headerData.isChecked
                    val logger = viewModel.logger
                    // Both button paths log this same event name, told apart only by the action
                    // param; state reflects the header checkbox.
                    val event = EventBuilder("gdpr_ads_preferences_action")
                    logger.eventInfo.appendTo(event)
                    event.param("accept_all", "action")
                    event.param(ConsentLogger.stateName(isChecked), "state")
                    q_2.k1(event.build(), logger.analytics)

                    // Enable every purpose and legitimate interest, then store the accepted consent
                    val state = viewModel.adPrefsState
                    for (id in state.purposeIds) {
                        state.purposeConsents().set(id, true)
                    }
                    for (id in state.legitimateInterestIds) {
                        state.legitimateInterestConsents().set(id, true)
                    }
                    state.setAllVendorsEnabled(true)
                    val stateInfo = state.stateInfoFactory().create()
                    val consentManager = viewModel.consentManager
                    consentManager.gdprConsentManager.update(
                            ConsentStatus.ACCEPTED,
                            state.vendorListData,
                            stateInfo.vendorListStateInfo,
                            stateInfo.adsPartnerListStateInfo)
                    // The same map is both stored and encoded, so the saved partner consents and
                    // the consent string always agree.
                    val partnerConsents = state.partnerConsents().toMap()
                    val partnersConsentManager = consentManager.partnersConsentManager
                    val settings = partnersConsentManager.settings
                    settings.consentsPreference().set(partnerConsents)
                    val encoder = partnersConsentManager.encoder
                    settings.statusPreference.set(2)
                    settings.versionPreference.set(1)
                    settings.consentStringPreference.set(encoder.encode(partnerConsents))
                    partnersConsentManager.setState(PartnersConsentState.ACCEPTED)
                    consentManager.consentListener.onConsentChanged()
                    // The state is cleared only after every value has been read from it and
                    // written out.
                    state.clear()
                    consentManager.notifyConsentUpdated()
                    (navigator.navigator as ConsentNavigator).close()
                }
            }
            else -> {
                // Unlike accept all, this path is not gated on resumed.
                val viewModel = fragment.viewModel
                val headerData = viewModel.items.firstOrNull { it is AdPrefsHeaderData } as AdPrefsHeaderData
                val isChecked = headerData.isChecked
                val logger = viewModel.logger
                val event = EventBuilder("gdpr_ads_preferences_action")
                logger.eventInfo.appendTo(event)
                event.param("save_and_exit", "action")
                event.param(ConsentLogger.stateName(isChecked), "state")
                q_2.k1(event.build(), logger.analytics)
                viewModel.saveChanges()
            }
        }
    }
}
