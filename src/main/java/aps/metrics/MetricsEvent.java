/*
 * Base for metrics events, each stamped with wall-clock milliseconds at construction and able to
 * name, serialize and validate itself.
 */
package aps.metrics;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MetricsEvent {
    public final long timestamp = System.currentTimeMillis();

    public abstract String getName();

    public abstract JSONObject toJson() throws JSONException;

    public abstract boolean isValid();
}
