// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback: hears whether an
// AdMob interstitial load filled or failed.
package com.google.android.gms.ads.interstitial

import com.google.android.gms.ads.LoadAdError

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(ad: InterstitialAd) {}

    open fun onAdFailedToLoad(error: LoadAdError) {}
}
