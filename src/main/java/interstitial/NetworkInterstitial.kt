/*
 * Wraps one of four interstitial ad types behind InterstitialImpl, and variant records which type
 * ad holds. Each constructor stores the ad, registers a listener or callback that reports back to
 * this object, and sets variant; the MAX constructors keep the default of 3. show and destroy
 * dispatch on variant to cast ad back to its type, and show displays the ad only after super.show
 * returns true.
 */
package interstitial

import android.app.Activity

import com.applovin.mediation.ads.MaxInterstitialAd
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.inmobi.ads.InMobiInterstitial

import app.ads.impression.AdData2
import ad.mediation.AdResult
import app.ads.admob.FullScreenAdCallback
import pricing.PriceCeilingProvider as InterstitialCallback
import app.consent.ConsentState
import lanvitec.LanviTecTypeThree
import app.ads.interstitial.InterstitialForwarder
import app.interstitial3.InterstitialEventTracker
import ads.InterstitialDisplayListener

class NetworkInterstitial : InterstitialImpl {
    /**
     * For a MAX ad without a callback, this passes null as the callback to the next constructor.
     */
    constructor(
        adResult: AdResult,
        dataTracker: InterstitialEventTracker,
        ad: MaxInterstitialAd
    ) : this(adResult, dataTracker, ad, null)

    constructor(
        adResult: AdResult,
        dataTracker: InterstitialEventTracker,
        interstitial: MaxInterstitialAd,
        callback: InterstitialCallback?
    ) : super(adResult, dataTracker) {
        this.ad = interstitial
        interstitial.setListener(InterstitialDisplayListener(this, callback))
    }

    constructor(
        impressionData: AdData2,
        consentState: ConsentState,
        ad: LanviTecTypeThree
    ) : super(impressionData, consentState) {
        variant = 0
        this.ad = ad
        ad.listener = LanviTecListener(this)
    }

    constructor(
        impressionData: AdData2,
        tracker: InterstitialEventTracker,
        interstitial: AdManagerInterstitialAd
    ) : super(impressionData, tracker) {
        variant = 1
        this.ad = interstitial
        interstitial.fullScreenContentCallback = FullScreenAdCallback(this, FullScreenAdCallback.TYPE_NETWORK_INTERSTITIAL)
    }

    constructor(
        impressionData: AdData2,
        tracker: InterstitialEventTracker,
        interstitial: InMobiInterstitial
    ) : super(impressionData, tracker) {
        variant = 2
        this.ad = interstitial
        interstitial.setListener(InterstitialForwarder(this, 0))
    }

    /**
     * Property initializers run after the superclass constructor and before each secondary
     * constructor body, so the ad and variant set in those bodies are not overwritten.
     */
    var ad: Any? = null

    // 0: cross promo, 1: Ad Manager, 2: InMobi, 3: MAX
    var variant: Int = 3

    override fun show(activity: Activity, placement: String): Boolean =
        when (variant) {
            // The cross-promo ad is shown only after super.show succeeds, and its own show result
            // becomes the return value.
            0 -> super.show(activity, placement) && (ad as LanviTecTypeThree).show(activity)
            // A null ad returns false without calling super.show.
            1 -> (ad as AdManagerInterstitialAd?)?.let {
                if (super.show(activity, placement)) {
                    it.show(activity)
                    true
                } else {
                    false
                }
            } ?: false

            2 -> (ad as InMobiInterstitial?)?.let {
                if (super.show(activity, placement)) {
                    it.show()
                    true
                } else {
                    false
                }
            } ?: false

            else ->
                super.show(activity, placement) &&
                        (ad as MaxInterstitialAd?)?.let {
                            // In the MAX branch super.show has already run by this point. The ad
                            // must be non-null and ready, and the showAd call then maps to true.
                            it.isReady && it.showAd().let { true }
                        } ?: false
        }

    override fun destroy() {
        when (variant) {
            // The cross-promo ad and its listener are left in place.
            0 -> {}
            1 -> {
                (ad as AdManagerInterstitialAd?)?.fullScreenContentCallback = null
                ad = null
            }

            2 -> {
                ad = null
            }

            3 -> {
                (ad as MaxInterstitialAd?)?.apply {
                    setListener(null)
                    destroy()
                }
                ad = null
            }
        }

        super.destroy()
    }
}
