/*
 * Runnable that, when the wb_2's b field holds a RewardedVideoListener, calls
 * onRewardedVideoAdClosed on it and then passes the owner and the callback name to wb_2's static
 * b; otherwise it does nothing.
 */
package app.rewarded2;

import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.ironsource.wb_2;

public final class RewardedVideoClosedNotifier implements Runnable {

    public final wb_2 owner;

    public RewardedVideoClosedNotifier(wb_2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        wb_2 o = this.owner;
        RewardedVideoListener listener = o.b;
        if (listener != null) {
            listener.onRewardedVideoAdClosed();
            wb_2.b(o, "onRewardedVideoAdClosed()");
        }
    }
}
