/*
 * Bid resolver for the BANNER format that reports ADMOB_NATIVE as its network. collectPrices walks
 * config, networks, AdMob config and DalvaVel config in turn, and returns the native banner ad
 * unit map or null as soon as any link is null.
 */
package app.bidding3;

import app.ads.AdFormat;

import app.config.dto.AdsConfigDto;

import app.config.dto.NetworksConfigDto;

import com.lorrafen.ads.AdNetwork;

import java.util.SortedMap;

public final class AdMobNativeConfig extends AbstractBidResolver {
    public final AdNetwork adNetwork;

    public AdMobNativeConfig() {
        super(AdFormat.BANNER);
        adNetwork = AdNetwork.ADMOB_NATIVE;
    }

    @Override
    public final AdNetwork getAdNetwork() {
        return adNetwork;
    }

    @Override
    public final SortedMap collectPrices(final AdsConfigDto configDto) {
        final NetworksConfigDto networks;
        // The assignment inside the condition reads getNetworks only once, and the || stops at a
        // null config before anything is called on it.
        final NetworksConfigDto.AdMobConfigDto admobConfig = (configDto == null || (networks = configDto.getNetworks()) == null) ? null : networks.getAdMobConfig();

        if (admobConfig != null) {
            final NetworksConfigDto.AdMobConfigDto.DalvaVelConfigDto dalvaVelConfig = admobConfig.getDalvaVelConfig();
            return dalvaVelConfig != null ? dalvaVelConfig.getBannerNativeAdUnitIds() : null;
        }

        // Null when the config, networks or AdMob config is missing; a missing post-bid config also
        // gives null above.
        return null;
    }
}
