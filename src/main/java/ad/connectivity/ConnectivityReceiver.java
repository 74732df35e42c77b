/*
 * Android broadcast receiver that, on each broadcast it receives, gets a connectivity string from
 * the context and passes the outcome to the strategy given at construction.
 */
package ad.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ironsource.q2_2;
import com.ironsource.sdk.service.Connectivity.BroadcastReceiverStrategy;

import org.json.JSONObject;

public final class ConnectivityReceiver extends BroadcastReceiver {
    public final BroadcastReceiverStrategy strategy;

    public ConnectivityReceiver(final BroadcastReceiverStrategy strategy) {
        this.strategy = strategy;
    }

    // Reports a lost connection or the current connection type to the strategy's listener.
    @Override
    public void onReceive(final Context context, final Intent intent) {
        String connectivity = q2_2.b(context);
        // Only the exact string "none" picks the no-argument call; any other value is passed on
        // with a new empty JSONObject. A null string would throw NullPointerException here.
        if (connectivity.equals("none")) {
            this.strategy.a.a();
        } else {
            this.strategy.a.a(connectivity, new JSONObject());
        }
    }
}
