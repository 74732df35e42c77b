/*
 * Runnable that calls the parameterless onRewardedVideoAdEnded on the object held in the w9_2's a
 * field.
 */
package app.rewarded2;

import com.ironsource.w9_2;

public final class RewardedEndedNotifier implements Runnable {

    public final w9_2 listener;

    public RewardedEndedNotifier(w9_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.a.onRewardedVideoAdEnded();
    }
}
