/*
 * Runnable that initializes one network adapter for the given settings. It logs a start line
 * through the manager's s and builds AdData from the settings and the config's p(). It fetches the
 * adapter via c_2.b().b with config.b() and manager.h(), then calls init with the application
 * context. A null adapter skips init. An exception from init is reported through manager.s.k.c, so
 * the done line still follows.
 */
package app.rewarded2;

import com.ironsource.environment.ContextProvider;
import com.ironsource.mediationsdk.adunit.adapter.internal.AdapterBaseInterface;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.c_2;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.model.NetworkSettings;
import com.ironsource.p_2;
import com.ironsource.v1_2;

public final class ProviderInitTask implements Runnable {
    public final v1_2 adapterManager;
    public final NetworkSettings settings;

    public ProviderInitTask(v1_2 adapterManager, NetworkSettings settings) {
        this.adapterManager = adapterManager;
        this.settings = settings;
    }

    @Override
    public void run() {
        v1_2 manager = this.adapterManager;
        NetworkSettings settings = this.settings;
        IronLog.INTERNAL.verbose(manager.s("Start initializing provider " + settings.getProviderInstanceName()
                + " on thread " + Thread.currentThread().getName()));
        p_2 config = manager.o;
        // The AdData is built before the adapter lookup, so it is created even when no adapter is
        // returned.
        AdData data = manager.h(settings, config.p());
        AdapterBaseInterface adapter = c_2.b().b(settings, config.b(), manager.h());
        if (adapter != null) {
            try {
                adapter.init(data, ContextProvider.getInstance().getApplicationContext(), null);
            } catch (Exception e) {
                manager.s.k.c("initProvider - exception while calling networkAdapter.init with "
                        + settings.getProviderName() + " - " + e);
            }
        }
        IronLog.INTERNAL.verbose(manager.s("Done initializing provider " + settings.getProviderInstanceName()
                + " on thread " + Thread.currentThread().getName()));
    }
}
