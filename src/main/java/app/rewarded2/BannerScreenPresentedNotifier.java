/*
 * Runnable that calls onBannerAdScreenPresented, which takes no arguments, on the BannerListener
 * in the k1_2's b field and logs the call; a null b skips both steps.
 */
package app.rewarded2;

import com.ironsource.k1_2;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.sdk.BannerListener;

public final class BannerScreenPresentedNotifier implements Runnable {

    public final k1_2 listener;

    public BannerScreenPresentedNotifier(k1_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        BannerListener bannerListener = this.listener.b;
        if (bannerListener == null) return;
        bannerListener.onBannerAdScreenPresented();
        IronLog.CALLBACK.info("onBannerAdScreenPresented()");
    }
}
