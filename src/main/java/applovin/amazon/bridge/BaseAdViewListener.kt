/*
 * Gives MAX banner listeners empty defaults: subclasses may override the load, failure, click and
 * display callbacks, while display failure, hide, collapse and expand are final and always
 * ignored.
 */
package applovin.amazon.bridge

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError

abstract class BaseAdViewListener : MaxAdViewAdListener {
    override fun onAdLoaded(ad: MaxAd) {}

    override fun onAdLoadFailed(
        adUnitId: String,
        error: MaxError,
    ) {
    }

    final override fun onAdDisplayFailed(
        ad: MaxAd,
        error: MaxError,
    ) {
    }

    final override fun onAdHidden(ad: MaxAd) {
    }

    final override fun onAdCollapsed(ad: MaxAd) {
    }

    final override fun onAdExpanded(ad: MaxAd) {
    }

    override fun onAdClicked(ad: MaxAd) {}

    override fun onAdDisplayed(ad: MaxAd) {}
}
