/*
 * Fires from a Timer, logs the manager's s(null) result at verbose level, then queues an
 * AdUnitCallbackK built with the same manager.
 */
package app.rewarded2;

import android.os.AsyncTask;

import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.v1_2;

import java.util.TimerTask;

public final class InitTimeoutTask extends TimerTask {
    public final v1_2 adapterManager;

    public InitTimeoutTask(v1_2 adapterManager) {
        this.adapterManager = adapterManager;
    }

    @Override
    public void run() {
        v1_2 manager = this.adapterManager;
        IronLog.INTERNAL.verbose(manager.s(null));
        // AsyncTask.execute moves that work off the Timer's single thread, so other tasks on that
        // Timer are not held up by it.
        AsyncTask.execute(new AdUnitCallbackK(manager));
    }
}
