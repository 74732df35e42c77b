/*
 * Holds one banner and one interstitial price-map cache, each built with its matching AdFormat
 * when the holder is constructed.
 */
package ad.cache;

import app.ads.AdFormat;

public final class AdPageCaches {
    public final BannerPageCache bannerCache;
    public final InterstitialPageCache interstitialCache;

    public AdPageCaches() {
        this.bannerCache = new BannerPageCache(AdFormat.BANNER);
        this.interstitialCache = new InterstitialPageCache(AdFormat.INTERSTITIAL);
    }
}
