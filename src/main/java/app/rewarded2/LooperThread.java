/*
 * Thread running its own Looper; handler is null until run has called Looper.prepare and built a
 * Handler bound to that loop.
 */
package app.rewarded2;

import android.os.Handler;
import android.os.Looper;

public final class LooperThread extends Thread {
    public Handler handler;

    public Handler getHandler() {
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new Handler();
        Looper.loop();
    }
}
