/*
 * Gives every IronSource demand-only interstitial callback an empty body and binds the listener to
 * one instance id, so subclasses override only the callbacks they need.
 */
package app.ads.interstitial2

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener
import com.ironsource.mediationsdk.logger.IronSourceError

abstract class InterstitialListenerBase(
    @JvmField val instanceId: String
) : ISDemandOnlyInterstitialListener {
    /**
     * Each callback's instanceId parameter shadows the field, so code in these bodies must use
     * this.instanceId to reach the field.
     */
    override fun onInterstitialAdReady(instanceId: String) {
    }

    override fun onInterstitialAdLoadFailed(
        instanceId: String,
        error: IronSourceError
    ) {
    }

    override fun onInterstitialAdOpened(instanceId: String) {
    }

    override fun onInterstitialAdShowFailed(
        instanceId: String,
        error: IronSourceError
    ) {
    }

    override fun onInterstitialAdClicked(instanceId: String) {
    }

    override fun onInterstitialAdClosed(instanceId: String) {
    }
}
