/*
 * Runnable that reports rewarded availability to the listener in the broadcaster's field d, the
 * counterpart of LevelPlayAvailabilityBackupTask, which reads c. A true flag yields onAdAvailable
 * plus a log; false yields onAdUnavailable plus a log.
 */
package app.rewarded2;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoBaseListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.ironsource.wb_2;

import logging.LogHelper;

public final class LevelPlayAvailabilityTask implements Runnable {
    public final wb_2 broadcaster;
    public final boolean available;
    public final AdInfo adInfo;

    public LevelPlayAvailabilityTask(wb_2 broadcaster, boolean available, AdInfo adInfo) {
        this.broadcaster = broadcaster;
        this.available = available;
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        // When d is null nothing is called or logged.
        LevelPlayRewardedVideoBaseListener baseListener = this.broadcaster.d;
        if (baseListener != null) {
            // The cast requires the stored base listener to be a LevelPlayRewardedVideoListener.
            LevelPlayRewardedVideoListener listener = (LevelPlayRewardedVideoListener) baseListener;
            if (this.available) {
                // Fall back to the broadcaster's default ad info when none was given
                AdInfo info = this.adInfo != null ? this.adInfo : this.broadcaster.a;
                listener.onAdAvailable(info);
                LogHelper.appendAndLog(new StringBuilder("onAdAvailable() adInfo = "), info, IronLog.CALLBACK);
            } else {
                // The unavailable path passes no ad info, so adInfo and the fallback a are ignored
                // here.
                listener.onAdUnavailable();
                IronLog.CALLBACK.info("onAdUnavailable()");
            }
        }
    }
}
