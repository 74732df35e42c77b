package app.bidding3;

import app.ads.AdFormat;

import app.config.dto.AdsConfigDto;

import app.config.dto.NetworksConfigDto;

import java.util.SortedMap;

public final class InterstitialBidResolver extends AbstractBidResolver {
    public InterstitialBidResolver(final AdFormat adFormat) {
        super(adFormat);
    }

    @Override
    public final SortedMap collectPrices(final AdsConfigDto configDto) {
        NetworksConfigDto networks;
        NetworksConfigDto.AdMobConfigDto admobConfig = null;
        if (configDto != null && (networks = configDto.getNetworks()) != null) {
            admobConfig = networks.getMaxConfig();
        }
        if (admobConfig != null) {
            NetworksConfigDto.AdMobConfigDto.AdMobDalvaVelConfigDto getDalvaVelConfig;
            if ((getDalvaVelConfig = admobConfig.getDalvaVelConfig()) != null) {
                return getDalvaVelConfig.getInterstitialAdUnitIds();
            }
        }
        // Null when the config, networks, max config or post-bid config is missing.
        return null;
    }
}
