// Stand-in for com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback.
package com.google.android.gms.ads.admanager

import com.google.android.gms.ads.LoadAdError

/**
 * Hears whether an Ad Manager interstitial load filled or failed.
 */
abstract class AdManagerInterstitialAdLoadCallback {
    open fun onAdLoaded(ad: AdManagerInterstitialAd) {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}
