/*
 * Adapter built on MolocoBaseAdapter that keeps the network it was constructed with and reads a
 * banner configuration out of that network's config.
 */
package app.ads.moloco3;

import moloco.MolocoBaseAdapter;

import app.ads.moloco.MolocoInitListener;
import app.ads.moloco.MolocoNetwork;

import app.ads.moloco2.MolocoConfigImpl;

import app.ads.dalvavel.DalvaVelConfig;

import adnetwork.init.AdNetworkWrapper;

public final class ProviderAdapter extends MolocoBaseAdapter {
    public final MolocoInitListener source;

    public ProviderAdapter(MolocoNetwork molocoNetwork) {
        super(molocoNetwork);
        this.source = molocoNetwork;
    }

    @Override
    public final DalvaVelConfig a() {
        // Both casts require the stored network to also be an AdNetworkWrapper whose config is a
        // MolocoConfigImpl; otherwise a ClassCastException is thrown here.
        return ((MolocoConfigImpl) ((AdNetworkWrapper) this.source).getConfig()).dalvaVelBannerConfig;
    }
}
