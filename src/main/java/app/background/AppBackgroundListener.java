/*
 * Turns app background and foreground notifications from the detector into pause and unpause calls
 * on an AppBackgroundAwareHandler. Each notification wraps the call in a BackgroundActionRunnable,
 * using 1 to pause and 0 to unpause, and runs it on the handler's thread.
 */
package app.background;

import com.smaato.sdk.core.appbgdetection.AppBackgroundAwareHandler;
import com.smaato.sdk.core.util.Threads;
import com.smaato.sdk.core.util.appbackground.AppBackgroundDetector;

public final class AppBackgroundListener implements AppBackgroundDetector.Listener {
    public final AppBackgroundAwareHandler backgroundHandler;

    public AppBackgroundListener(AppBackgroundAwareHandler backgroundHandler) {
        this.backgroundHandler = backgroundHandler;
    }

    @Override
    public final void onAppEnteredInBackground() {
        Threads.ensureInvokedOnHandlerThread(this.backgroundHandler.handler, new BackgroundActionRunnable(this, 1));
    }

    @Override
    public final void onAppEnteredInForeground() {
        Threads.ensureInvokedOnHandlerThread(this.backgroundHandler.handler, new BackgroundActionRunnable(this, 0));
    }
}
