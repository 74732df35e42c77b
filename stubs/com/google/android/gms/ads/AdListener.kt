// Stand-in for com.google.android.gms.ads.AdListener: a Google banner view's load, open and click callbacks.
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdLoaded() {}

    open fun onAdFailedToLoad(error: LoadAdError) {}

    open fun onAdOpened() {}

    open fun onAdClicked() {}
}
