package app.holder;

import kotlin.jvm.functions.Function0;

/**
 * Base for objects that carry one Function0 value, fixed once at construction.
 */
public abstract class ConfigHolder {

    public final Function0 config;

    public ConfigHolder(Function0 config) {
        this.config = config;
    }
}
