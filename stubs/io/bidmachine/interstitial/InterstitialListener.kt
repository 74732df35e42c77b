// Stand-in for io.bidmachine.interstitial.InterstitialListener and SimpleInterstitialListener: the
// load and show callbacks of a BidMachine interstitial; the simple listener ignores each one.
package io.bidmachine.interstitial

import io.bidmachine.utils.BMError

interface InterstitialListener {
    fun onAdLoaded(ad: InterstitialAd)
    fun onAdLoadFailed(ad: InterstitialAd, error: BMError)
    fun onAdShown(ad: InterstitialAd)
    fun onAdImpression(ad: InterstitialAd)
    fun onAdClicked(ad: InterstitialAd)
    fun onAdExpired(ad: InterstitialAd)
    fun onAdShowFailed(ad: InterstitialAd, error: BMError)
    fun onAdClosed(ad: InterstitialAd, finished: Boolean)
}

open class SimpleInterstitialListener : InterstitialListener {
    override fun onAdLoaded(ad: InterstitialAd) {}
    override fun onAdLoadFailed(ad: InterstitialAd, error: BMError) {}
    override fun onAdShown(ad: InterstitialAd) {}
    override fun onAdImpression(ad: InterstitialAd) {}
    override fun onAdClicked(ad: InterstitialAd) {}
    override fun onAdExpired(ad: InterstitialAd) {}
    override fun onAdShowFailed(ad: InterstitialAd, error: BMError) {}
    override fun onAdClosed(ad: InterstitialAd, finished: Boolean) {}
}
