/*
 * Concrete ConfigHolder that adds nothing; it passes its Function0 upward.
 */
package app.holder;

import kotlin.jvm.functions.Function0;

public final class DefaultConfigHolder extends ConfigHolder {

    public DefaultConfigHolder(Function0 config) {
        super(config);
    }
}
