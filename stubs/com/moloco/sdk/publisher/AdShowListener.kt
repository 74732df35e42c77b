// Stand-in for the Moloco publisher SDK's show listeners (com.moloco.sdk.publisher.AdShowListener
// and its interstitial and banner forms).
package com.moloco.sdk.publisher

interface AdShowListener {
    fun onAdShowSuccess(ad: MolocoAd)
    fun onAdShowFailed(error: MolocoAdError)
    fun onAdHidden(ad: MolocoAd)
    fun onAdClicked(ad: MolocoAd)
}

interface InterstitialAdShowListener : AdShowListener
interface BannerAdShowListener : AdShowListener
