/*
 * Runnable that reports a single click to the LevelPlayBannerListener stored in the k1_2's c field
 * and then writes the same ad info to the CALLBACK log.
 */
package app.rewarded2;

import com.ironsource.k1_2;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;

public final class AdClickedNotifier implements Runnable {

    public final k1_2 banner;

    public final AdInfo adInfo;

    public AdClickedNotifier(k1_2 banner, AdInfo adInfo) {
        this.banner = banner;
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        k1_2 b = this.banner;
        LevelPlayBannerListener levelPlayBannerListener = b.c;
        // No listener in c means the event is dropped silently, with no log line either.
        if (levelPlayBannerListener == null) return;

        AdInfo adInfo = this.adInfo;
        // A null adInfo falls back to the banner's a value, so the listener and the log see the
        // same object.
        AdInfo usedForLog = (adInfo != null) ? adInfo : b.a;
        levelPlayBannerListener.onAdClicked(usedForLog);

        StringBuilder sb = new StringBuilder("onAdClicked() adInfo = ");
        sb.append((adInfo != null) ? adInfo : b.a);
        IronLog.CALLBACK.info(sb.toString());
    }
}
