/*
 * Gives every HyBidInterstitialAd.Listener callback an empty body, so a subclass overrides only
 * the events it handles and the rest, load results included, are ignored.
 */
package ads.interstitial;

import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd;

public abstract class AbstractInterstitialListener implements HyBidInterstitialAd.Listener {

    @Override
    public void onInterstitialClick() {

    }

    @Override
    public void onInterstitialDismissed() {

    }

    @Override
    public void onInterstitialImpression() {

    }

    @Override
    public void onInterstitialLoadFailed(Throwable throwable) {

    }

    @Override
    public void onInterstitialLoaded() {

    }
}
