/*
 * Runnable that delivers a load success, as onAdLoaded, to the LevelPlayBannerListener in the
 * k1_2's c field and records it on the CALLBACK log; an absent listener skips both.
 */
package app.rewarded2;

import com.ironsource.k1_2;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;

public final class AdLoadedNotifier implements Runnable {

    public final k1_2 banner;

    public final AdInfo adInfo;

    public AdLoadedNotifier(k1_2 banner, AdInfo adInfo) {
        this.banner = banner;
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        k1_2 b = this.banner;
        LevelPlayBannerListener listener = b.c;
        if (listener == null) return;

        AdInfo adInfo = this.adInfo;
        // Prefers the captured adInfo; if it is null, the banner's a value is used for both the
        // call and the log.
        AdInfo usedForLog = (adInfo != null) ? adInfo : b.a;
        listener.onAdLoaded(usedForLog);

        StringBuilder sb = new StringBuilder("onAdLoaded() adInfo = ");
        sb.append((adInfo != null) ? adInfo : b.a);
        IronLog.CALLBACK.info(sb.toString());
    }
}
