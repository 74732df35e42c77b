package advertising;

import activity.ActivityTracker;
import app.session2.SessionTracker;
import coroutines.CoroutineScopes;

/**
 * Construction launches a ConsentFlowCollector coroutine, so each new instance starts another
 * collector.
 */
public final class NativeAdLauncher {
    public final ActivityTracker adRequest;
    public final SessionTracker adState;

    public NativeAdLauncher(ActivityTracker adRequest, SessionTracker adState) {
        this.adRequest = adRequest;
        this.adState = adState;
        // Starts collecting in the shared scope as soon as the launcher exists.
        com.moloco.sdk.internal.publisher.nativead.i_2.x0(CoroutineScopes.sharedScope, null, 0, new ConsentFlowCollector(this, null), 3);
    }
}
