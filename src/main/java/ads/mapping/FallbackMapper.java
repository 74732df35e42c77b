/*
 * Maps the Amazon MAX config to an interstitial slot. When A0 passes for the video slot id, that
 * id is used with priority 3; otherwise the plain interstitial slot id is used with priority 2.
 */
package ads.mapping;

import app.config.dto.NetworksConfigDto.AmazonConfigDto.AmazonMaxConfigDto;

public final class FallbackMapper extends AdMapper {
    @Override
    public final int getPriority(AmazonMaxConfigDto config) {
        // Must stay in step with getValue, which applies the same check so that the id and the
        // priority agree.
        return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e_2.A0(config != null ? config.getInterstitialVideoSlotUuid() : null) ? 3 : 2;
    }

    @Override
    public final String getValue(AmazonMaxConfigDto config) {
        String interstitialVideoSlotUuid;
        if (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e_2.A0(config != null ? config.getInterstitialVideoSlotUuid() : null)) {
            interstitialVideoSlotUuid = config != null ? config.getInterstitialVideoSlotUuid() : null;
        } else {
            interstitialVideoSlotUuid = config != null ? config.getInterstitialSlotUuid() : null;
        }

        return interstitialVideoSlotUuid;
    }
}
