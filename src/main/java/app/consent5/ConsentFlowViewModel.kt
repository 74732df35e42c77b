package app.consent5

import androidx.lifecycle.SavedStateHandle
import app.ads.info.EventBuilder
import app.consent.ui.BaseNavigator
import app.consent.ui2.ConsentAdsPage
import app.consent.ui2.ConsentViewModel
import app.consent4.ConsentEventTracker
import consent3.ConsentManager
import consent3.ConsentStep
import consentlog.ConsentLogHolder
import easyconsent.ConsentStatus
import app.text.ResourceProvider
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import java.util.logging.Level

/**
 * A consent flow VM that shows ConsentAdsPage once and grants easy consent on the next action.
 */
internal class ConsentFlowViewModel(
	savedStateHandle: SavedStateHandle,
	repository: ConsentManager,
	tracker: ConsentEventTracker,
	navigator: BaseNavigator,
	resourceProvider: ResourceProvider,
) : ConsentViewModel(
	savedStateHandle = savedStateHandle,
	repository = repository,
	tracker = tracker,
	navigator = navigator,
	resourceProvider = resourceProvider
) {
	
	/**
	 * The screen's resumed flag: set when the screen resumes (and when the ads consent page is
	 * shown); cleared by the first action after it.
	 */
	private var pendingEasyConsent by this::resumed
	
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
			val needsRegionUpdate = repository.isConsentRequired
			
			repository.steps.run {
				// If a region update is still needed the flow re-enters SHOW_ADS_CONSENT, where
				// the saved flag stops the page showing again.
				if (needsRegionUpdate) onNext(ConsentStep.SHOW_ADS_CONSENT) else onNext(ConsentStep.FINISH)
			}
			
			val event = EventBuilder("gdpr_terms_accepted")
			tracker.commonParams.onEvent(event)
			q_2.k1(event.build(), tracker.analytics)
		}
	}
	
	override fun onStateChanged(state: ConsentStep) {
		super.onStateChanged(state)
		
		val adsConsentShown = savedStateHandle.get<Boolean>("ads_consent_shown") ?: false
		
		// The saved flag survives process recreation, so the ads page is shown at most once per
		// saved state.
		if (state == ConsentStep.SHOW_ADS_CONSENT && !adsConsentShown) {
			pendingEasyConsent = true
			(navigator as BaseNavigator).navigator.navigateTo(ConsentAdsPage())
			savedStateHandle["ads_consent_shown"] = true
		}
	}
}
