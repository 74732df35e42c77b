/*
 * ConsentManager that exposes a SessionTracker and two replaceable session-state listeners. On
 * construction it launches a coroutine in the shared scope that runs ConsentFlowCollector over
 * this launcher.
 */
package advertising;

import activity.ActivityTracker;
import app.session2.SessionTracker;
import coroutines.CoroutineScopes;

public final class NativeAdLauncher implements ConsentManager {
    public final ActivityTracker adRequest;
    public final SessionTracker adState;
    /**
     * Volatile so a listener set on one thread is visible to readers on other threads. The
     * defaults ignore the state, so the getters return non-null unless a setter is given null.
     */
    private volatile SessionStateListener infoManager = state -> { };
    private volatile SessionStateListener cloudManager = state -> { };

    public NativeAdLauncher(ActivityTracker adRequest, SessionTracker adState) {
        this.adRequest = adRequest;
        this.adState = adState;
        // Starts collecting in the shared scope as soon as the launcher exists.
        com.moloco.sdk.internal.publisher.nativead.i_2.x0(CoroutineScopes.sharedScope, null, 0, (scope, continuation) -> new ConsentFlowCollector(this).collectSessionState(continuation), 3);
    }

    @Override
    public SessionTracker getSessionManager() {
        return adState;
    }

    @Override
    public SessionStateListener getInfoManager() {
        return infoManager;
    }

    public void setInfoManager(SessionStateListener listener) {
        infoManager = listener;
    }

    @Override
    public SessionStateListener getCloudManager() {
        return cloudManager;
    }

    public void setCloudManager(SessionStateListener listener) {
        cloudManager = listener;
    }
}
