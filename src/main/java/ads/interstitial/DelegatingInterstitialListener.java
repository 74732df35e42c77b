/*
 * Forwards each interstitial callback to whatever listener is in the public field at the moment
 * the callback arrives, and drops the event when that field is null. The field can be replaced or
 * cleared between callbacks, so the ad keeps one listener object while the real receiver changes.
 */
package ads.interstitial;

import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd;

public final class DelegatingInterstitialListener implements HyBidInterstitialAd.Listener {

    /**
     * Mutable and unsynchronized; null means events go nowhere.
     */
    public HyBidInterstitialAd.Listener listener;

    @Override
    public void onInterstitialClick() {
        // Read once into a local, so the null check and the call use the same reference even if
        // the field is changed in between.
        HyBidInterstitialAd.Listener listener = this.listener;
        if (listener != null) {
            listener.onInterstitialClick();
        }
    }

    @Override
    public void onInterstitialDismissed() {
        HyBidInterstitialAd.Listener listener = this.listener;
        if (listener != null) {
            listener.onInterstitialDismissed();
        }
    }

    @Override
    public void onInterstitialImpression() {
        HyBidInterstitialAd.Listener listener = this.listener;
        if (listener != null) {
            listener.onInterstitialImpression();
        }
    }

    @Override
    public void onInterstitialLoadFailed(Throwable throwable) {
        HyBidInterstitialAd.Listener listener = this.listener;
        if (listener != null) {
            listener.onInterstitialLoadFailed(throwable);
        }
    }

    @Override
    public void onInterstitialLoaded() {
        HyBidInterstitialAd.Listener listener = this.listener;
        if (listener != null) {
            listener.onInterstitialLoaded();
        }
    }
}
