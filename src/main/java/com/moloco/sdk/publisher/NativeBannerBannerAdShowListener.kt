package com.moloco.sdk.publisher

/**
 * Placeholder show listener for native banner ads; none of its callbacks is implemented yet.
 */
internal class NativeBannerBannerAdShowListener : BannerAdShowListener {
    override fun onAdShowSuccess(molocoAd: MolocoAd) {
        TODO("Not yet implemented")
    }

    override fun onAdShowFailed(molocoAdError: MolocoAdError) {
        TODO("Not yet implemented")
    }

    override fun onAdClicked(molocoAd: MolocoAd) {
        TODO("Not yet implemented")
    }

    override fun onAdHidden(molocoAd: MolocoAd) {
        TODO("Not yet implemented")
    }
}
