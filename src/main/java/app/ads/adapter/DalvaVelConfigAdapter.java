/*
 * Picks one DalvaVel config out of the BidMachine network's config according to the type given at
 * construction. getConfig and createConfig do the same lookup, and each call reads the config from
 * the network again instead of caching it.
 */
package app.ads.adapter;

import postbidbase.DalvaVelAdapterBase;

import app.ads.bidmachine.BidAdapter;
import app.ads.bidmachine.BidMachineNetwork;

import adnetwork.init.AdNetworkWrapper;

import app.bidmachine.BidMachineConfigImpl;

import app.ads.dalvavel.DalvaVelConfig;

import dalvavel.DalvaVelConfigImpl;

public final class DalvaVelConfigAdapter extends DalvaVelAdapterBase {

    // 0 selects the banner config, 1 the interstitial config, anything else the rewarded config
    public final int type;
    public final BidMachineNetwork adapter;

    public DalvaVelConfigAdapter(BidAdapter network, int type) {
        super(network);
        this.type = type;
        // This cast throws ClassCastException at construction if the network is not a
        // BidMachineNetwork. createConfig further assumes it is an AdNetworkWrapper whose config
        // is a BidMachineConfigImpl.
        adapter = (BidMachineNetwork) network;
    }

    @Override
    public DalvaVelConfig getConfig() {
        return createConfig();
    }

    @Override
    public DalvaVelConfigImpl createConfig() {
        switch (type) {
            case 0:
                return ((BidMachineConfigImpl) ((AdNetworkWrapper) this.adapter).getConfig()).getDalvaVelBannerConfig();
            case 1:
                return ((BidMachineConfigImpl) ((AdNetworkWrapper) this.adapter).getConfig()).getDalvaVelInterstitialConfig();
            default:
                return ((BidMachineConfigImpl) ((AdNetworkWrapper) this.adapter).getConfig()).getDalvaVelRewardedConfig();
        }
    }
}
