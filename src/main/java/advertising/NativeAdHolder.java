package advertising;

import app.ads2.AdsManager;
import app.ads2.DefaultAdsManager;

public final class NativeAdHolder {
    public final AdsManager adSource;

    /**
     * Takes only a DefaultAdsManager but exposes it as the AdsManager interface.
     */
    public NativeAdHolder(DefaultAdsManager adSource) {
        this.adSource = adSource;
    }
}
