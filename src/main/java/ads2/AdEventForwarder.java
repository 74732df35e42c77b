package ads2;

import adevents.AdEventListener;

/**
 * Forwards the three listener callbacks to the owner as fixed event codes 3, 6 and 7.
 */
public final class AdEventForwarder implements AdEventListener {
    public final GatedRewardedImpl myOuter;

    public AdEventForwarder(GatedRewardedImpl owner) {
        myOuter = owner;
    }

    @Override
    public final void onShow() {
        myOuter.dispatchEvent(3);
    }

    @Override
    public final void onReward() {
        myOuter.dispatchEvent(6);
    }

    @Override
    public final void onClose() {
        myOuter.dispatchEvent(7);
    }
}
