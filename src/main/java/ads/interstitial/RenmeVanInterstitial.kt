package ads.interstitial

import android.app.Activity
import app.ads.impression.AdData2
import app.interstitial3.InterstitialEventTracker
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd

/**
 * Interstitial wrapper for RenmeVan.
 */
internal class RenmeVanInterstitial(
    adData: AdData2,
    eventTracker: InterstitialEventTracker,
    interstitial: HyBidInterstitialAd,
    internal val listenerProxy: DelegatingInterstitialListener,
) : InterstitialImpl(adData, eventTracker) {

    private var interstitialAd: HyBidInterstitialAd? = interstitial

    init {
        // RenmeVan callbacks reach this wrapper only through the proxy, so destroy() can cut them off
        // by clearing its listener.
        listenerProxy.listener = InterstitialListenerAdapter(this)
    }

    override fun show(activity: Activity, placement: String): Boolean {
        // After destroy() the ad is null, so show() returns false without calling super.show().
        val interstitial = interstitialAd ?: return false
        if (super.show(activity, placement)) {
            interstitial.show()
            return true
        }

        return false
    }

    /**
     * Destroys current advertisement.
     */
    override fun destroy() {
        // Detach before destroying the ad, so callbacks that arrive during or after teardown no
        // longer reach this wrapper.
        listenerProxy.listener = null
        interstitialAd?.destroy()
        interstitialAd = null
        super.destroy()
    }
}
