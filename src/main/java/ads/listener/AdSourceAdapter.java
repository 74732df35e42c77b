package ads.listener;

import adapters.DalvaVelAdapter;

import adnetwork.init.AdNetworkWrapper;

import app.ads.config2.AdMobConfig;
import app.platform.AdPlatform;
import app.platform.PlatformAdapter;

import ads.postbid.PostBidConfig;

import bidding.BidConfig;

public final class AdSourceAdapter extends DalvaVelAdapter {
    public final int variant;

    public AdSourceAdapter(AdPlatform platform, int variant) {
        super(platform);
        this.variant = variant;
    }

    @Override
    public final BidConfig getBidState() {
        // Every variant returns the post-bid config, so the bid state always follows the variant
        // choice in getAdMobConfig.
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
    public final PostBidConfig getAdMobConfig() {
        // Variant 0 selects the banner config and 1 the interstitial config. Any other value
        // selects the rewarded config. The adapter must be an AdNetworkWrapper whose config is an
        // AdMobConfig, or the casts throw.
        switch (variant) {
            case 0:
                return ((AdMobConfig) ((AdNetworkWrapper) (PlatformAdapter) adapter).getConfig3()).dalvaVelBannerConfig;
            case 1:
                return ((AdMobConfig) ((AdNetworkWrapper) (PlatformAdapter) adapter).getConfig3()).dalvaVelInterstitialConfig;
            default:
                return ((AdMobConfig) ((AdNetworkWrapper) (PlatformAdapter) adapter).getConfig3()).dalvaVelRewardedConfig;
        }
    }
}
