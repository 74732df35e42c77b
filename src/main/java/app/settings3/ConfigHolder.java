/*
 * Compose semantics node whose configuration is built once: merging and clearing are turned off
 * first, then configBlock may change them, and the same object is returned on every query.
 */
package app.settings3;

import kotlin.jvm.functions.Function1;
import androidx.compose.ui.Modifier.Node;
import androidx.compose.ui.node.SemanticsModifierNode;
import androidx.compose.ui.semantics.SemanticsConfiguration;

public final class ConfigHolder extends Node implements SemanticsModifierNode {

    public final SemanticsConfiguration config;

    public ConfigHolder(Function1 configBlock) {
        SemanticsConfiguration cfg = new SemanticsConfiguration();
        cfg.setMergingSemanticsOfDescendants(false);
        cfg.setClearingSemantics(false);
        configBlock.invoke(cfg);
        this.config = cfg;
    }

    @Override
    public SemanticsConfiguration getSemanticsConfiguration() {
        return config;
    }
}
