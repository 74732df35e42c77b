/*
 * Runnable that fires onAdScreenPresented on the LevelPlayBannerListener in the k1_2's d field,
 * then logs it; ScreenPresentedNotifier makes the same call through field c instead.
 */
package app.rewarded2;

import com.ironsource.k1_2;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;

public final class AdScreenPresentedNotifier implements Runnable {

    public final k1_2 banner;

    public final AdInfo adInfo;

    public AdScreenPresentedNotifier(k1_2 banner, AdInfo adInfo) {
        this.banner = banner;
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        k1_2 b = this.banner;
        // Reads d, not c; when d is null nothing is sent or logged.
        LevelPlayBannerListener listener = b.d;
        if (listener == null) return;

        AdInfo adInfo = this.adInfo;
        // A null adInfo is replaced by the banner's a value before the call.
        AdInfo usedForLog = (adInfo != null) ? adInfo : b.a;
        listener.onAdScreenPresented(usedForLog);

        StringBuilder sb = new StringBuilder("onAdScreenPresented() adInfo = ");
        sb.append((adInfo != null) ? adInfo : b.a);
        IronLog.CALLBACK.info(sb.toString());
    }
}
