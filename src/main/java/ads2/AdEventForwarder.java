package ads2;

import adevents.AdEventListener;

import com.lorrafen.ads.controller.rewarded.RewardedImpl;

/**
 * Forwards the three listener callbacks to the owner as its states 3 (shown), 6 (rewarded) and
 * 7 (closed).
 */
public final class AdEventForwarder implements AdEventListener {
    public final RewardedImpl myOuter;

    public AdEventForwarder(RewardedImpl owner) {
        myOuter = owner;
    }

    @Override
    public final void onShow() {
        myOuter.setState(3);
    }

    @Override
    public final void onReward() {
        myOuter.setState(6);
    }

    @Override
    public final void onClose() {
        myOuter.setState(7);
    }
}
