/*
 * Turns click, dismiss and impression callbacks into dispatchEvent calls with codes 3, 4 and 2 on
 * the RenmeVanInterstitial. Load success and failure fall through to the empty base methods.
 */
package ads.interstitial;

public class InterstitialListenerAdapter extends AbstractInterstitialListener {

    public final RenmeVanInterstitial callback;
    public InterstitialListenerAdapter(RenmeVanInterstitial delegate) {
        callback = delegate;
    }

    @Override
    public void onInterstitialClick() {
        this.callback.dispatchEvent(3);
    }

    @Override
    public void onInterstitialDismissed() {
        this.callback.dispatchEvent(4);
    }

    @Override
    public void onInterstitialImpression() {
        this.callback.dispatchEvent(2);
    }
}
