/*
 * Passes banner clicks and shows to a UnityBannerAd as state transitions: a shown banner moves it
 * to state 1 and a click moves it to state 2. Every other callback uses the base class's empty
 * handler.
 */
package app.banner2;

import com.unity3d.services.banners.BannerView;

public final class BannerEventForwarder extends BaseBannerListener {

    public final UnityBannerAd callback;

    public BannerEventForwarder(UnityBannerAd callback) {
        this.callback = callback;
    }

    @Override
    public final void onBannerClick(BannerView bannerView) {
        callback.transitionTo(2);
    }

    @Override
    public final void onBannerShown(BannerView bannerView) {
        callback.transitionTo(1);
    }
}
