/*
 * Supplies the interstitial price map for an AbstractBidMapper by walking the ads config from its
 * networks, to the Pubnative config, to the DalvaVel config, and taking that config's interstitial
 * zone ids as the map.
 */
package ad.cache;

import app.ads.AdFormat;

import app.config.dto.AdsConfigDto;
import app.config.dto.NetworksConfigDto;
import app.config.dto.NetworksConfigDto.PubnativeConfigDto;
import app.config.dto.NetworksConfigDto.PubnativeConfigDto.DalvaVelConfigDto;

import java.util.NavigableMap;

public final class InterstitialPageCache extends AbstractBidMapper {

    /**
     * The format comes from the caller; AdPageCaches passes AdFormat.INTERSTITIAL.
     */
    public InterstitialPageCache(AdFormat format) {
        super(format);
    }

    // Interstitial zone ids of the Pubnative post-bid config, or null when any level is missing.
    @Override
    public final NavigableMap createPriceMap(AdsConfigDto adsConfigDto) {
        // Starts as null, so a null at any level of the config chain skips straight to the return;
        // callers must handle a null map.
        NavigableMap priceMap = null;
        DalvaVelConfigDto dalvaVelConfigDto;
        if (adsConfigDto != null) {
            NetworksConfigDto networksConfigDto = adsConfigDto.getNetworks();
            if (networksConfigDto != null) {
                PubnativeConfigDto pubnativeConfig = networksConfigDto.getPubnativeConfig();
                if (pubnativeConfig != null) {
                    dalvaVelConfigDto = pubnativeConfig.getDalvaVelConfig();
                    if (dalvaVelConfigDto != null) {
                        priceMap = dalvaVelConfigDto.getInterstitialZoneIds();
                    }
                }
            }
        }
        return priceMap;
    }
}
