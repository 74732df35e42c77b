/*
 * Relays every BannerView listener callback to a replaceable inner listener and drops the callback
 * while that listener is null. Each method reads the field once into a local, so if the listener
 * is cleared or swapped between the check and the call, no null dereference can happen.
 * BannerLoadCallback sets the field to null on a late failure, which detaches the banner from all
 * further events.
 */
package app.banner2;

import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;

public final class BannerListenerDelegate implements BannerView.IListener {

    /**
     * May be set to null at any time to silence callbacks; it is read once per call.
     */
    public BannerView.IListener listener;

    @Override
    public final void onBannerClick(BannerView bannerView) {
        final BannerView.IListener current = listener;
        if (current != null) current.onBannerClick(bannerView);
    }

    @Override
    public final void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
        final BannerView.IListener current = listener;
        if (current != null) current.onBannerFailedToLoad(bannerView, errorInfo);
    }

    @Override
    public final void onBannerLeftApplication(BannerView bannerView) {
        final BannerView.IListener current = listener;
        if (current != null) current.onBannerLeftApplication(bannerView);
    }

    @Override
    public final void onBannerLoaded(BannerView bannerView) {
        final BannerView.IListener current = listener;
        if (current != null) current.onBannerLoaded(bannerView);
    }

    @Override
    public final void onBannerShown(BannerView banner) {
        final BannerView.IListener current = listener;
        if (current != null) current.onBannerShown(banner);
    }
}
