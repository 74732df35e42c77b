/*
 * Chooses the banner slot id at a fixed priority of 1; a null config yields a null id, which
 * AdMapper treats as disabled.
 */
package ads.mapping;

import app.config.dto.NetworksConfigDto.AmazonConfigDto.AmazonMaxConfigDto;

public final class PrimaryMapper extends AdMapper {
    @Override
    public final int getPriority(AmazonMaxConfigDto config) {
        return 1;
    }

    @Override
    public final String getValue(AmazonMaxConfigDto config) {
        return config != null ? config.getBannerSlotUuid() : null;
    }
}
