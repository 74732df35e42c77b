/*
 * Runnable that forwards an availability flag to the broadcaster's listener b through
 * onRewardedVideoAvailabilityChanged, then passes a message with the flag to wb_2.b.
 */
package app.rewarded2;

import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.ironsource.wb_2;

public final class RewardedAvailabilityChangedTask implements Runnable {
    public final wb_2 broadcaster;
    public final boolean available;

    public RewardedAvailabilityChangedTask(wb_2 broadcaster, boolean available) {
        this.broadcaster = broadcaster;
        this.available = available;
    }

    @Override
    public void run() {
        RewardedVideoListener listener = this.broadcaster.b;
        // When b is null nothing is called or logged.
        if (listener != null) {
            listener.onRewardedVideoAvailabilityChanged(this.available);
            // The message includes the flag, for example available=true.
            wb_2.b(this.broadcaster, "onRewardedVideoAvailabilityChanged() available=" + this.available);
        }

    }
}
