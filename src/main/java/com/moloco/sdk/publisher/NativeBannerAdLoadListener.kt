package com.moloco.sdk.publisher

/**
 * Placeholder load listener for native banner ads; none of its callbacks is implemented yet.
 */
internal class NativeBannerAdLoadListener : AdLoad.Listener {
    override fun onAdLoadSuccess(molocoAd: MolocoAd) {
        TODO("Not yet implemented")
    }

    override fun onAdLoadFailed(molocoAdError: MolocoAdError) {
        TODO("Not yet implemented")
    }
}
