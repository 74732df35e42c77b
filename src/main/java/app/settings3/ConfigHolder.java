package app.settings3;

import functions.Function1;
import ui.modifier.LayoutNodeLink;
import node.ConfigProvider;

public final class ConfigHolder extends LayoutNodeLink implements ConfigProvider {

    public final ConsentManager config;

    public ConfigHolder(Function1 configBlock) {
        ConsentManager cfg = new ConsentManager();
        cfg.merging = false;
        cfg.clearing = false;
        // Both flags are cleared before the block runs, so the block can still turn either one on.
        configBlock.invoke(cfg);
        this.config = cfg;
    }

    @Override
    public ConsentManager getConfig() {
        return config;
    }
}
