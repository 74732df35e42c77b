/*
 * Builds an AmazonMaxConfigImpl from the ads configuration, with each subclass choosing which slot
 * id to use and what priority to report. toResult walks the nested config without failing on
 * nulls, asks getValue and getPriority for their fields, and derives the enabled flag from the
 * slot id.
 */
package ads.mapping;

import ads.amazon.AmazonMaxConfigImpl;
import app.config.dto.AdsConfigDto;
import app.config.dto.NetworksConfigDto;
import app.config.dto.NetworksConfigDto.AmazonConfigDto;
import app.config.dto.NetworksConfigDto.AmazonConfigDto.AmazonMaxConfigDto;

public abstract class AdMapper {
    public final AmazonMaxConfigImpl toResult(AdsConfigDto adsConfig, boolean maxDisabled) {
        AmazonMaxConfigImpl amazonMaxConfig;
        NetworksConfigDto networks;
        AmazonConfigDto amazonConfig;
        AmazonMaxConfigDto config;

        // If any level is missing, config is null, so both abstract methods must accept null.
        if (adsConfig != null && (networks = adsConfig.getNetworks()) != null
                && (amazonConfig = networks.getAmazonConfig()) != null)
            config = amazonConfig.getMaxConfig();
        else
            config = null;

        String value = getValue(config);
        if (value == null)
            value = "";

        // Enabled only when the slot id is non-empty and maxDisabled is false; a null id was
        // turned into an empty one above, so it also disables.
        boolean mAdsEnable = ((value.length() > 0) && !maxDisabled);
        int mPriority = getPriority(config);

        amazonMaxConfig = new AmazonMaxConfigImpl(mAdsEnable, value, mPriority);

        return amazonMaxConfig;
    }

    public abstract int getPriority(AmazonMaxConfigDto config);

    public abstract String getValue(AmazonMaxConfigDto config);
}
