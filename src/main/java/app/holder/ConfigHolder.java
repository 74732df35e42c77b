package app.holder;

import Xf.a_2;

/**
 * Base for objects that carry one a_2 value, fixed once at construction.
 */
public abstract class ConfigHolder {

    public final a_2 config;

    public ConfigHolder(a_2 config) {
        this.config = config;
    }
}
