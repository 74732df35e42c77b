/*
 * Provides a DebugLogger subclass plus one shared DEFAULT instance built with a fixed tag and base
 * tag.
 */
package app.ads3;

import logging.DebugLogger;

public final class AdsBaseLogger extends DebugLogger {

    public static final AdsBaseLogger DEFAULT = new AdsBaseLogger("SampleKitBase","com.example.sdk");

    public AdsBaseLogger(final String tag, final String baseTag) {
        super(tag, baseTag);
    }
}
