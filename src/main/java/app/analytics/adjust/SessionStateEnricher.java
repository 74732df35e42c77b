/*
 * Adds Adjust session figures to analytics events, but only once the ready flag is set; until then
 * enrich leaves each event unchanged. The constructor hooks into the ads preparation flow through
 * a dispatcher that holds this instance.
 */
package app.analytics.adjust;

import app.analytics.ets.EtsEvent;
import app.batch.SwitchConsumer;
import app.config4.ActionDispatcher;

import com.adjust.sdk.ActivityStateProvider;
import com.adjust.sdk.ActivityStateProviderImpl;
import com.adjust.sdk.ActivityStateProxy;

import consent3.AdsManager;

public final class SessionStateEnricher implements EventEnricher {
    /**
     * Volatile so a write from another thread is seen by threads calling enrich.
     */
    public volatile boolean ready = false;
    public final ActivityStateProvider stateProvider;

    public SessionStateEnricher(AdsManager adsManager, ActivityStateProviderImpl activityStateProviderImpl) {
        this.stateProvider = activityStateProviderImpl;
        adsManager.prepareAdsFlow().subscribe(new SwitchConsumer(24, new ActionDispatcher(this, 17)));
    }

    @Override
    public final void enrich(EtsEvent etsEvent) {
        if (this.ready) {
            // State is read fresh on every call, so each event carries the figures current at that
            // moment.
            ActivityStateProxy state = this.stateProvider.getState();
            etsEvent.getParams().putLong("time_spent", state.getTimeSpentSeconds());
            etsEvent.getParams().putInt("session_count", state.getSessionCount());
        }
    }
}
