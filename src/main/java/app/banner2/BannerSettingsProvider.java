/*
 * Picks the DalvaVel settings for one ad format out of the Unity adapter's configuration, chosen
 * by kind2. A kind2 of 0 gives the banner config, 1 gives the interstitial config, and any other
 * value gives the rewarded config. The adapter's config must be a UnityConfigImpl reached through
 * AdNetworkWrapper, otherwise the casts throw ClassCastException.
 */
package app.banner2;

import unity.UnityAdapter;

import adapters.DalvaVelAdapter;

import app.ads.dalvavel.DalvaVelConfig;
import ad.dalvavel.UnityDalvaVelConfigImpl;

import adnetwork.init.AdNetworkWrapper;

import ads.unity.UnityConfigImpl;

public final class BannerSettingsProvider extends DalvaVelAdapter {

    public final int kind2;

    public BannerSettingsProvider(UnityAdapter context, int i) {
        super(context);
        kind2 = i;
    }

    @Override
    public final DalvaVelConfig a() {
        // Every branch returns the same thing, so a() yields exactly what getUnityConfig() yields
        // for the current kind2.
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
        switch (kind2) {
            case 0:
                return ((UnityConfigImpl) ((AdNetworkWrapper) (UnityAdapter) adapter).getConfig()).dalvaVelBannerConfig;
            case 1:
                return ((UnityConfigImpl) ((AdNetworkWrapper) (UnityAdapter) adapter).getConfig()).dalvaVelInterstitialConfig;
            default:
                return ((UnityConfigImpl) ((AdNetworkWrapper) (UnityAdapter) adapter).getConfig()).dalvaVelRewardedConfig;
        }
    }
}
