/*
 * An interstitial-specific listener type that adds nothing to RevenueListener.
 */
package app.interstitial3;

import app.ads.analytics.RevenueListener;

public interface InterstitialAdListener extends RevenueListener {
}
