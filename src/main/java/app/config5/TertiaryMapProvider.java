/*
 * Supplies the rewarded ad unit id map read from the DalvaVel config, which sits under the ad
 * manager section of the networks config, for the format handed to BaseMapProvider.
 */
package app.config5;

import app.ads.AdFormat;

import app.config.dto.AdsConfigDto;
import app.config.dto.NetworksConfigDto;

import java.util.SortedMap;

public final class TertiaryMapProvider extends BaseMapProvider {

    /**
     * Walks the config, networks, ad manager section and DalvaVel config in turn. A null at any
     * step returns null rather than an empty map, so callers must check the result for null.
     */
    @Override
    public final SortedMap getMap(final AdsConfigDto adsConfigDto) {
        NetworksConfigDto networks;
        if (adsConfigDto == null || (networks = adsConfigDto.getNetworks()) == null) {
            return null;
        }
        NetworksConfigDto.GoogleAdManagerConfigDto googleAdManagerConfig = networks.getGoogleAdManagerConfig();
        NetworksConfigDto.GoogleAdManagerConfigDto.DalvaVelConfigDto dalvaVelConfig = googleAdManagerConfig != null ? googleAdManagerConfig.getDalvaVelConfig() : null;
        if (dalvaVelConfig == null) {
            return null;
        }
        return dalvaVelConfig.getRewardedAdUnitIds();
    }

    public TertiaryMapProvider(AdFormat format) {
        super(format);
    }
}
