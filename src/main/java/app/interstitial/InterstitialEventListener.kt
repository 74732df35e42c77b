/*
 * Forwards click, close, open and show-failure callbacks for one interstitial instance to
 * MultiSdkInterstitial as numeric state changes. The instance id and error passed in are not used.
 */
package app.interstitial

import app.ads.admob.MultiSdkInterstitial
import app.ads.interstitial2.InterstitialListenerBase
import com.ironsource.mediationsdk.logger.IronSourceError

class InterstitialEventListener(
    val callback: MultiSdkInterstitial,
    instanceId: String
) : InterstitialListenerBase(instanceId) {

    override fun onInterstitialAdClicked(instanceId: String) = callback.changeState(5)

    override fun onInterstitialAdClosed(instanceId: String) = callback.changeState(6)

    override fun onInterstitialAdOpened(instanceId: String) = callback.changeState(3)

    override fun onInterstitialAdShowFailed(
        instanceId: String,
        error: IronSourceError
    ) = callback.changeState(4)
}
