/*
 * Marks a RevenueListener as the sink for interstitial events, adding no methods.
 */
package app.banner.tracking;

import app.ads.analytics.RevenueListener;

public interface InterstitialEventSink extends RevenueListener {
}
