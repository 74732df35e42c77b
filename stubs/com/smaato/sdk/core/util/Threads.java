// Stand-in for the Smaato SDK's Threads helper (com.smaato.sdk.core.util): runs an action on a
// handler's thread, at once when the caller is already on it.
package com.smaato.sdk.core.util;

import android.os.Handler;
import android.os.Looper;

public final class Threads {
    private Threads() {
    }

    public static void ensureInvokedOnHandlerThread(Handler handler, Runnable action) {
        if (Looper.myLooper() == handler.getLooper()) {
            action.run();
        } else {
            handler.post(action);
        }
    }
}
