/*
 * Chooses the rewarded slot id at a fixed priority of 4; a null config gives a null id and so a
 * disabled result.
 */
package ads.mapping;

import app.config.dto.NetworksConfigDto.AmazonConfigDto.AmazonMaxConfigDto;

public final class TertiaryMapper extends AdMapper {
    @Override
    public final int getPriority(AmazonMaxConfigDto config) {
        return 4;
    }

    @Override
    public final String getValue(AmazonMaxConfigDto config) {
        return config != null ? config.getRewardedSlotUuid() : null;
    }
}
