/*
 * Provides a single shared DebugLogger, INSTANCE, built with the tracker module's name and package
 * string.
 */
package tracking;

import logging.DebugLogger;

public final class AnalyticsModule extends DebugLogger {

    public static final AnalyticsModule INSTANCE = new AnalyticsModule("EtsTrackerModule", "com.lorrafen.analytics.ets");

    public AnalyticsModule(String name, String packageName) {
        super(name, packageName);
    }
}
