/*
 * Moloco adapter that reads the DalvaVel interstitial config from the network object it was built
 * with, each time it is asked.
 */
package app.ads.moloco4;

import adnetwork.init.AdNetworkWrapper;

import app.ads.moloco.MolocoInitListener;
import app.ads.moloco.MolocoNetwork;
import app.ads.moloco2.MolocoConfigImpl;
import app.ads.dalvavel.DalvaVelConfig;

import moloco.MolocoBaseAdapter;

public final class DefaultStateHolder extends MolocoBaseAdapter {
    public final MolocoInitListener source;

    public DefaultStateHolder(MolocoNetwork molocoNetwork) {
        super(molocoNetwork);
        this.source = molocoNetwork;
    }

    /**
     * Casts source to AdNetworkWrapper and its config to MolocoConfigImpl; if either runtime type
     * differs the call throws ClassCastException instead of returning.
     */
    @Override
    public final DalvaVelConfig a() {
        return ((MolocoConfigImpl) ((AdNetworkWrapper) this.source).getConfig()).dalvaVelInterstitialConfig;
    }
}
