/*
 * Bid resolver for a caller-chosen format. collectPrices walks config, networks, AdMob config and
 * DalvaVel config, and returns the rewarded ad unit map from the end of that chain, or null once
 * any link is null.
 */
package app.bidding3;

import app.ads.AdFormat;

import app.config.dto.AdsConfigDto;

import app.config.dto.NetworksConfigDto;

import java.util.SortedMap;

public final class RewardedBidResolver extends AbstractBidResolver {
    public RewardedBidResolver(final AdFormat adFormat) {
        super(adFormat);
    }

    @Override
    public final SortedMap collectPrices(final AdsConfigDto configDto) {
        NetworksConfigDto networks;
        NetworksConfigDto.AdMobConfigDto admobConfig = null;
        // The && keeps getNetworks from being called on a null config.
        if (configDto != null && (networks = configDto.getNetworks()) != null) {
            admobConfig = networks.getAdMobConfig();
        }
        if (admobConfig != null) {
            NetworksConfigDto.AdMobConfigDto.DalvaVelConfigDto getDalvaVelConfig;
            if ((getDalvaVelConfig = admobConfig.getDalvaVelConfig()) != null) {
                return getDalvaVelConfig.getRewardedAdUnitIds();
            }
        }
        // Null when the config, networks, AdMob config or post-bid config is missing.
        return null;
    }
}
