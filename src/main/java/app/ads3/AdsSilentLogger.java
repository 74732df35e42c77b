/*
 * Provides a DebugLogger subclass and a shared DEFAULT instance created with a fixed tag and base
 * tag; it adds no behavior of its own.
 */
package app.ads3;

import logging.DebugLogger;

public final class AdsSilentLogger extends DebugLogger {

    public static final AdsSilentLogger DEFAULT = new AdsSilentLogger("SampleKitSilent","com.example.sdk");


    public AdsSilentLogger(final String tag, final String baseTag) {
        super(tag, baseTag);
    }
}
