/*
 * Gives empty implementations of every BannerView listener callback, so subclasses override only
 * the events they handle. The left-application callback is final, so no subclass can react to it.
 */
package app.banner2;

import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;

public abstract class BaseBannerListener implements BannerView.IListener {

    @Override
    public void onBannerClick(BannerView bannerView) {
    }

    @Override
    public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
    }

    @Override
    public final void onBannerLeftApplication(BannerView bannerView) {
    }

    @Override
    public void onBannerLoaded(BannerView bannerView) {
    }

    @Override
    public void onBannerShown(BannerView bannerView) {
    }
}
