/*
 * Holds one shared DebugLogger instance named RateModule, with its own additional logger name.
 */
package ad.rate;

import logging.DebugLogger;

public final class RateModule extends DebugLogger {
    public static final RateModule RATE_MODULE = new RateModule("RateModule", "com.lorrafen.rate");

    public RateModule(String name, String additionalLoggerName) {
        super(name, additionalLoggerName);
    }
}
