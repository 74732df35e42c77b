/*
 * Contract for components that add parameters to an EtsEvent in place.
 */
package app.analytics.adjust;

import app.analytics.ets.EtsEvent;

public interface EventEnricher {
    void enrich(EtsEvent etsEvent);
}
