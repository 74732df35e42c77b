// Stand-in for the Smaato SDK's AppBackgroundAwareHandler (com.smaato.sdk.core.appbgdetection): a
// handler whose actions are paused while the app is in the background (only the pause state is kept).
package com.smaato.sdk.core.appbgdetection;

import android.os.Handler;

public class AppBackgroundAwareHandler {
    public final Handler handler;
    public boolean paused;

    public AppBackgroundAwareHandler(Handler handler) {
        this.handler = handler;
    }

    public void pauseAction() {
        paused = true;
    }

    public void unpauseAction() {
        paused = false;
    }
}
