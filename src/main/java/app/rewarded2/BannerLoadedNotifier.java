/*
 * Runnable that, when a BannerListener is present in the k1_2's b field, calls its parameterless
 * onBannerAdLoaded and logs that name on the CALLBACK channel; with no listener it does nothing.
 */
package app.rewarded2;

import com.ironsource.k1_2;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.sdk.BannerListener;

public final class BannerLoadedNotifier implements Runnable {

    public final k1_2 listener;

    public BannerLoadedNotifier(k1_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        BannerListener bannerListener = this.listener.b;
        if (bannerListener == null) return;
        bannerListener.onBannerAdLoaded();
        IronLog.CALLBACK.info("onBannerAdLoaded()");
    }
}
