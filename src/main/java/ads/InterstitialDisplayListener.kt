/*
 * Forwards MAX display callbacks for one interstitial to its NetworkInterstitial as state codes: 3
 * on display, 4 on display failure, 5 on click and 6 on hide. An interstitial impression is
 * recorded only on a successful display, and only when a price ceiling provider was given.
 */
package ads

import app.ads.AdFormat
import app.helpers.AdUtils
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import interstitial.NetworkInterstitial
import pricing.PriceCeilingProvider

class InterstitialDisplayListener(
    private val listener: NetworkInterstitial,
    private val priceListener: PriceCeilingProvider?
) : AdUtils(), MaxAdListener {

    override fun onAdDisplayed(ad: MaxAd) {
        listener.changeState(3)
        priceListener?.recordImpression(AdFormat.INTERSTITIAL)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        listener.changeState(4)
    }

    override fun onAdHidden(ad: MaxAd) {
        listener.changeState(6)
    }

    override fun onAdClicked(ad: MaxAd) {
        listener.changeState(5)
    }
}
