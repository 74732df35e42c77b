package ads.miterix2

import app.ads.admob.MultiSdkInterstitial
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerAdapter
import com.fyber.inneractive.sdk.external.InneractiveUnitController

/**
 * Forwards fullscreen callbacks from the Miterix spot to the interstitial as fixed state
 * codes. Callbacks not listed here keep the adapter's empty defaults.
 */
class MiterixAdEventForwarder(val interstitial: MultiSdkInterstitial) :
    InneractiveFullscreenAdEventsListenerAdapter() {

    override fun onAdClicked(miterixAdSpot: InneractiveAdSpot) {
        interstitial.changeState(5)
    }

    override fun onAdDismissed(miterixAdSpot: InneractiveAdSpot) {
        interstitial.changeState(6)
    }

    /**
     * Every display error gives the same state, and the error detail is dropped.
     */
    override fun onAdEnteredErrorState(
        miterixAdSpot: InneractiveAdSpot,
        adDisplayError: InneractiveUnitController.AdDisplayError,
    ) {
        interstitial.changeState(4)
    }

    override fun onAdImpression(miterixAdSpot: InneractiveAdSpot) {
        interstitial.changeState(3)
    }
}
