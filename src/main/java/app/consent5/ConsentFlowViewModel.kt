package app.consent5

import androidx.lifecycle.SavedStateHandle
import app.ads.info.EventBuilder
import app.consent.flow.ConsentFlowNavigator
import app.consent.host.ConsentHost
import app.consent.log.ConsentLogHolder
import app.consent.status.ConsentStatus
import app.consent.ui.BaseNavigator
import app.consent.ui2.ConsentAdsPage
import app.consent.ui2.ConsentViewModel
import app.consent3.ConsentManager
import consent3.ConsentStep
import app.text.ResourceProvider
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import java.util.logging.Level

/**
 * A consent flow VM that shows ConsentAdsPage once and grants easy consent on the next action.
 */
internal class ConsentFlowViewModel(
	savedStateHandle: SavedStateHandle,
	repository: ConsentManager,
	navigator2: ConsentFlowNavigator,
	navigator: BaseNavigator,
	resourceProvider: ResourceProvider,
) : ConsentViewModel(
	savedStateHandle = savedStateHandle,
	repository = repository,
	navigator2 = navigator2,
	navigator = navigator,
	resourceProvider = resourceProvider
) {
	
	/**
	 * Grants easy consent if the ads consent page has been shown.
	 */
	override fun onAction() {
		// Only the first action after the ads page appears grants consent; clearing the flag first
		// makes later actions no-ops.
		if (pendingEasyConsent) {
			pendingEasyConsent = false
			val logger = ConsentLogHolder.logger
			if (logger.enabled) {
				logger.delegate.log(Level.CONFIG, "[ConsentManager] easy consent granted")
			}
			
			repository.regionState.setStatus(ConsentStatus.ACCEPTED)
			val needsRegionUpdate = repository.needsRegionUpdate()
			
			repository.consentEvents.run {
				// If a region update is still needed the flow re-enters SHOW_ADS_CONSENT, where
				// the saved flag stops the page showing again.
				if (needsRegionUpdate) accept(ConsentStep.SHOW_ADS_CONSENT) else accept(ConsentStep.FINISH)
			}
			
			val event = EventBuilder("gdpr_terms_accepted")
			navigator2.eventQueue.add(event)
			q_2.k1(event.build(), navigator2.reporter)
		}
	}
	
	override fun onStateChanged(state: ConsentStep) {
		super.onStateChanged(state)
		
		val adsConsentShown = savedStateHandle.get<Boolean>("ads_consent_shown") ?: false
		
		// The saved flag survives process recreation, so the ads page is shown at most once per
		// saved state.
		if (state == ConsentStep.SHOW_ADS_CONSENT && !adsConsentShown) {
			pendingEasyConsent = true
			(navigator.host as ConsentHost).show(ConsentAdsPage())
			savedStateHandle["ads_consent_shown"] = true
		}
	}
}
