/*
 * Runnable that reports a reward for the Placement given at construction by calling
 * onRewardedVideoAdRewarded on the w9_2's a field, without logging.
 */
package app.rewarded2;

import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.w9_2;

public final class RewardedRewardNotifier implements Runnable {

    public final w9_2 listener;

    public final Placement placement;

    public RewardedRewardNotifier(w9_2 listener, Placement placement) {
        this.listener = listener;
        this.placement = placement;
    }

    @Override
    public void run() {
        this.listener.a.onRewardedVideoAdRewarded(placement);
    }
}
