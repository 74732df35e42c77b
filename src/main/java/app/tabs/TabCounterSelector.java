/*
 * Adapter that picks one of three DalvaVel configs from the wrapped InMobi adapter's config
 * according to kind; a() returns the same choice.
 */
package app.tabs;

import adapters.DalvaVelAdapter;

import app.ads.dalvavel.DalvaVelConfig;

import inmobi.InMobiDalvaVelConfigImpl;

import app.inmobi.config.InMobiConfig;

import adnetwork.init.NetworkCallbacks;

import adnetwork.init.AdNetworkWrapper;

import inmobi.InMobiAdapter;

public final class TabCounterSelector extends DalvaVelAdapter {
    public final int kind;

    public TabCounterSelector(InMobiAdapter adapter, int kind) {
        super(adapter);
        this.kind = kind;
    }

    @Override
    public final DalvaVelConfig a() {
        return getInMobiConfig();
    }

    @Override
    public final InMobiDalvaVelConfigImpl getInMobiConfig() {
        int kind = this.kind;
        NetworkCallbacks adapter = super.adapter;
        // The cast requires getConfig to return an InMobiConfig. The config is read again on every
        // call, so nothing is cached here.
        InMobiConfig config = (InMobiConfig) ((AdNetworkWrapper) (InMobiAdapter) adapter).getConfig();
        switch (kind) {
            case 0:
                return config.dalvaVelBannerConfig;
            case 1:
                return config.dalvaVelInterstitialConfig;
            // Any kind other than 0 or 1, including negative values, gets the rewarded config.
            default:
                return config.dalvaVelRewardedConfig;
        }
    }
}
