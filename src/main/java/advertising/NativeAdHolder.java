/*
 * Immutable wrapper keeping a single AdsManager reference set at construction.
 */
package advertising;

import app.ads2.AdsManager;

public final class NativeAdHolder {
    public final AdsManager adSource;

    public NativeAdHolder(AdsManager adSource) {
        this.adSource = adSource;
    }
}
