/*
 * Runnable that sends onAdClosed to the LevelPlayRewardedVideoBaseListener in the wb_2's d field,
 * then logs it under CALLBACK; AdClosedNotifier makes the identical call through field c.
 */
package app.rewarded2;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoBaseListener;
import com.ironsource.wb_2;

public final class RewardedAdClosedNotifier implements Runnable {

    public final wb_2 owner;

    public final AdInfo info;

    public RewardedAdClosedNotifier(wb_2 owner, AdInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        wb_2 o = this.owner;
        LevelPlayRewardedVideoBaseListener listener = o.d;
        // Nothing is sent or logged when d holds no listener.
        if (listener == null) return;
        AdInfo adInfo = this.info;
        // A null info is replaced by the owner's a value for both the call and the log.
        listener.onAdClosed(adInfo != null ? adInfo : o.a);
        StringBuilder sb = new StringBuilder("onAdClosed() adInfo = ");
        sb.append(adInfo != null ? adInfo : o.a);
        IronLog.CALLBACK.info(sb.toString());
    }
}
