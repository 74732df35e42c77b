package app.modules2;

import logging.DebugLogger;

public final class LifecycleModule extends DebugLogger {
    /**
     * Shared instance, tagged with this module's name and package name.
     */
    public static final LifecycleModule INSTANCE = new LifecycleModule("LifecycleModule", "com.lorrafen.lifecycle");

    /** The same instance, under the names the session classes use. */
    public static final LifecycleModule log = INSTANCE;
    public static final LifecycleModule debugLogger = INSTANCE;

    public LifecycleModule(String name, String packageName) {
        super(name, packageName);
    }
}
