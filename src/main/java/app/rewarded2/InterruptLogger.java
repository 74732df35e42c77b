/*
 * InterruptListener that logs an InterruptedException's message as a warning under the ANRHandler
 * tag and does nothing else.
 */
package app.rewarded2;

import android.util.Log;

public final class InterruptLogger implements InterruptListener {
    @Override
    public void onInterrupted(InterruptedException ex) {
        Log.w("ANRHandler", "Interrupted: " + ex.getMessage());
    }
}
