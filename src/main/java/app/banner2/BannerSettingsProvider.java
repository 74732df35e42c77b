package app.banner2;

import adproviders.AdAdapterHolder;
import adproviders.CallbackContext;

import adapters.DalvaVelAdapter;

import ad.bidding.DalvaVelConfig;
import ad.dalvavel.UnityDalvaVelConfigImpl;

import adnetwork.init.AdNetworkWrapper;

import ads.unity.UnityConfig;

public final class BannerSettingsProvider extends DalvaVelAdapter {

    public final int kind2;

    public BannerSettingsProvider(CallbackContext context, int i) {
        super(context);
        kind2 = i;
    }

    @Override
    public final DalvaVelConfig getBidState() {
        // Every kind returns the Unity config; kind2 only matters inside getUnityConfig.
        switch (kind2) {
            case 0:
                return getUnityConfig();
            case 1:
                return getUnityConfig();
            default:
                return getUnityConfig();
        }
    }

    @Override
    public final UnityDalvaVelConfigImpl getUnityConfig() {
        // 0 selects banner, 1 interstitial, any other value rewarded; settings are fetched from
        // the adapter on every call, nothing is cached here.
        switch (kind2) {
            case 0:
                return ((UnityConfig) ((AdNetworkWrapper) (AdAdapterHolder) adapter).getSettings2()).dalvaVelBannerConfig;
            case 1:
                return ((UnityConfig) ((AdNetworkWrapper) (AdAdapterHolder) adapter).getSettings2()).dalvaVelInterstitialConfig;
            default:
                return ((UnityConfig) ((AdNetworkWrapper) (AdAdapterHolder) adapter).getSettings2()).dalvaVelRewardedConfig;
        }
    }
}
