/*
 * Binds the shared DalvaVel adapter logic to the AdMob native DalvaVel network.
 */
package app.admob.nativebanner;

import com.lorrafen.ads.AdNetwork;

import adapters.DalvaVelAdapter;

import network2.NetworkProvider;

import adnetwork.init.AdNetworkWrapper;

import app.ads.config2.AdMobConfig;

import ads.postbid.PostBidConfig;

public final class AdMobNativeDalvaVelAdapter extends DalvaVelAdapter {

    public final AdNetwork network = AdNetwork.ADMOB_NATIVE_DALVAVEL;

    public AdMobNativeDalvaVelAdapter(NetworkProvider adapter) {
        super(adapter);
    }

    @Override
    public final PostBidConfig getAdMobConfig() {
        // Casts the inherited adapter to AdNetworkWrapper and its config to AdMobConfig. A
        // provider of any other type throws ClassCastException here.
        return ((AdMobConfig) ((AdNetworkWrapper) adapter).getConfig()).dalvaVelNativeBannerConfig;
    }

    @Override
    public final AdNetwork getAdNetwork() {
        return network;
    }
}
