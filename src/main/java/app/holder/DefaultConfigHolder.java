package app.holder;

import Xf.a_2;

/**
 * Concrete holder that adds nothing to the base; the config field stays final.
 */
public final class DefaultConfigHolder extends ConfigHolder {

    public DefaultConfigHolder(a_2 config) {
        super(config);
    }
}
