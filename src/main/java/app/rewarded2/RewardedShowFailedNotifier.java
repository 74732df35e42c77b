/*
 * Runnable that hands the IronSourceError captured at construction to onRewardedVideoAdShowFailed
 * on the object in the w9_2's a field, passing it through unchanged.
 */
package app.rewarded2;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.w9_2;

public final class RewardedShowFailedNotifier implements Runnable {

    public final w9_2 listener;

    public final IronSourceError error;

    public RewardedShowFailedNotifier(w9_2 listener, IronSourceError error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        this.listener.a.onRewardedVideoAdShowFailed(error);
    }
}
