package ironsourcedemand

import app.ads.interstitial2.InterstitialListenerRouter
import app.ads.interstitial2.RewardedVideoRouter
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener

/**
 * ironSource takes one app-wide listener per format in demand-only mode: the routers, which pass
 * each callback on to the listener registered for its instance id (or to the mediator's).
 */
object DemandOnlyListeners {
    @JvmField
    val INTERSTITIAL: ISDemandOnlyInterstitialListener = InterstitialListenerRouter()

    @JvmField
    val REWARDED: ISDemandOnlyRewardedVideoListener = RewardedVideoRouter()
}
