/*
 * Runnable that hands one IronSourceError to onAdLoadFailed on the LevelPlayBannerListener in the
 * k1_2's d field and logs the error's message under CALLBACK; AdLoadFailedNotifier does the same
 * through field c.
 */
package app.rewarded2;

import com.ironsource.k1_2;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;

public final class BannerAdLoadFailedNotifier implements Runnable {

    public final k1_2 banner;

    public final IronSourceError error;

    public BannerAdLoadFailedNotifier(k1_2 banner, IronSourceError error) {
        this.banner = banner;
        this.error = error;
    }

    @Override
    public void run() {
        LevelPlayBannerListener listener = this.banner.d;
        // With d unset the error is neither delivered nor logged.
        if (listener == null) return;

        IronSourceError err = this.error;
        listener.onAdLoadFailed(err);

        StringBuilder sb = new StringBuilder("onAdLoadFailed() error = ");
        sb.append(err.getErrorMessage());
        IronLog.CALLBACK.info(sb.toString());
    }
}
