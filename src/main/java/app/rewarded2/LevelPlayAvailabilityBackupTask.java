/*
 * Runnable that reports rewarded availability to the listener in the broadcaster's field c. When
 * the flag is true it calls onAdAvailable with ad info and logs it. Otherwise it calls
 * onAdUnavailable and logs that. It differs from LevelPlayAvailabilityTask only in reading c
 * rather than d.
 */
package app.rewarded2;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoBaseListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.ironsource.wb_2;

import logging.LogHelper;

public final class LevelPlayAvailabilityBackupTask implements Runnable {
    public final wb_2 broadcaster;
    public final boolean available;
    public final AdInfo adInfo;

    public LevelPlayAvailabilityBackupTask(wb_2 broadcaster, boolean available, AdInfo adInfo) {
        this.broadcaster = broadcaster;
        this.available = available;
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        // A null c makes the whole task a no-op, with no callback and no log.
        LevelPlayRewardedVideoBaseListener baseListener = this.broadcaster.c;
        if (baseListener != null) {
            // The cast requires the stored base listener to be a LevelPlayRewardedVideoListener.
            LevelPlayRewardedVideoListener listener = (LevelPlayRewardedVideoListener) baseListener;
            if (this.available) {
                // Fall back to the broadcaster's default ad info when none was given
                AdInfo info = this.adInfo != null ? this.adInfo : this.broadcaster.a;
                listener.onAdAvailable(info);
                // The log shows the info the listener actually received, including the fallback a.
                LogHelper.appendAndLog(new StringBuilder("onAdAvailable() adInfo = "), info, IronLog.CALLBACK);
            } else {
                listener.onAdUnavailable();
                IronLog.CALLBACK.info("onAdUnavailable()");
            }
        }

    }
}
