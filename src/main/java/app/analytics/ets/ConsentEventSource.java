/*
 * Marker interface extending ConsentEvents without adding any members.
 */
package app.analytics.ets;

public interface ConsentEventSource extends ConsentEvents {
}
