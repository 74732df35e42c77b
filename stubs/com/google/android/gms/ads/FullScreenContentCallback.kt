// Stand-in for com.google.android.gms.ads.FullScreenContentCallback: the display callbacks of a
// full-screen Google ad.
package com.google.android.gms.ads

abstract class FullScreenContentCallback {
    open fun onAdImpression() {}
    open fun onAdClicked() {}
    open fun onAdShowedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdDismissedFullScreenContent() {}
}
