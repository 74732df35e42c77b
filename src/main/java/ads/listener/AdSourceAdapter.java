/*
 * Picks one of three AdMob post-bid configurations from the wrapped platform adapter's config,
 * choosing by the variant given at construction.
 */
package ads.listener;

import adapters.DalvaVelAdapter;

import adnetwork.init.AdNetworkWrapper;

import app.ads.config2.AdMobConfigImpl;
import admob.AdMobAdapter;
import app.ads.dalvavel.DalvaVelConfig;

import ads.postbid.AdMobPostBidConfig;


public final class AdSourceAdapter extends DalvaVelAdapter {
    public final int variant;

    public AdSourceAdapter(AdMobAdapter platform, int variant) {
        super(platform);
        this.variant = variant;
    }

    @Override
    public final DalvaVelConfig a() {
        // Every branch delegates to getAdMobConfig, so the variant affects the result only through
        // that method.
        switch (variant) {
            case 0:
                return getAdMobConfig();
            case 1:
                return getAdMobConfig();
            default:
                return getAdMobConfig();
        }
    }

    @Override
    public final AdMobPostBidConfig getAdMobConfig() {
        // Variant 0 selects the banner config and 1 selects the interstitial config; any other
        // value, such as 2 or -1, selects the rewarded config. The platform's config must be an
        // AdMobConfigImpl, or the cast throws.
        switch (variant) {
            case 0:
                return ((AdMobConfigImpl) ((AdNetworkWrapper) (AdMobAdapter) adapter).getConfig()).dalvaVelBannerConfig;
            case 1:
                return ((AdMobConfigImpl) ((AdNetworkWrapper) (AdMobAdapter) adapter).getConfig()).dalvaVelInterstitialConfig;
            default:
                return ((AdMobConfigImpl) ((AdNetworkWrapper) (AdMobAdapter) adapter).getConfig()).dalvaVelRewardedConfig;
        }
    }
}
