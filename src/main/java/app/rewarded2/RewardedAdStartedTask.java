/*
 * Runnable that, when the broadcaster's listener b is set, calls onRewardedVideoAdStarted and then
 * hands a message to wb_2.b.
 */
package app.rewarded2;

import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.ironsource.wb_2;

public final class RewardedAdStartedTask implements Runnable {
    public final wb_2 broadcaster;

    public RewardedAdStartedTask(wb_2 broadcaster) {
        this.broadcaster = broadcaster;
    }

    @Override
    public void run() {
        RewardedVideoListener listener = this.broadcaster.b;
        // A null b makes the task a no-op, with no log.
        if (listener != null) {
            listener.onRewardedVideoAdStarted();
            wb_2.b(this.broadcaster, "onRewardedVideoAdStarted()");
        }

    }
}
