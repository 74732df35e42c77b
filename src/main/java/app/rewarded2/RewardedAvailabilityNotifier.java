/*
 * Runnable that passes one availability flag, fixed at construction, to
 * onRewardedVideoAvailabilityChanged on the w9_2's a field; it writes no log line.
 */
package app.rewarded2;

import com.ironsource.w9_2;

public final class RewardedAvailabilityNotifier implements Runnable {

    public final w9_2 listener;

    public final boolean available;

    public RewardedAvailabilityNotifier(w9_2 listener, boolean available) {
        this.listener = listener;
        this.available = available;
    }

    @Override
    public void run() {
        this.listener.a.onRewardedVideoAvailabilityChanged(available);
    }
}
