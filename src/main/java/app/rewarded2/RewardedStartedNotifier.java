/*
 * Runnable that invokes onRewardedVideoAdStarted, which takes no arguments, on the w9_2's a field.
 */
package app.rewarded2;

import com.ironsource.w9_2;

public final class RewardedStartedNotifier implements Runnable {

    public final w9_2 listener;

    public RewardedStartedNotifier(w9_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.a.onRewardedVideoAdStarted();
    }
}
