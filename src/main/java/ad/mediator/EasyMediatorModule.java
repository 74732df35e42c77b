/*
 * Holds one shared DebugLogger instance named EasyMediator, with its extra logger name set to the
 * mediator package string.
 */
package ad.mediator;

import logging.DebugLogger;

public final class EasyMediatorModule extends DebugLogger {
    public static final EasyMediatorModule EASY_MEDIATOR = new EasyMediatorModule("EasyMediator", "com.lorrafen.ads.mediator");

    public EasyMediatorModule(String name, String additionalLoggerName) {
        super(name, additionalLoggerName);
    }
}
