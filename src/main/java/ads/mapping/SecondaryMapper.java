package ads.mapping;

import app.config.dto.NetworksConfigDto.AmazonConfigDto.AmazonMaxConfigDto;

/**
 * The regular interstitial slot, at the fallback's lower priority.
 */
public final class SecondaryMapper extends AdMapper {
    @Override
    public final int getPriority(AmazonMaxConfigDto config) {
        return 2;
    }

    @Override
    public final String getValue(AmazonMaxConfigDto config) {
        return config != null ? config.getInterstitialSlotUuid() : null;
    }
}
