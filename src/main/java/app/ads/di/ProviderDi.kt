package app.ads.di

import ads.adunit.AdUnitController
import app.ads.BidSource
import app.consent.ConsentState
import app.screen.ScreenState

/**
 * What the MAX banner mediator needs from the ads module.
 */
internal interface ProviderDi {
    val consentState: ConsentState
    val screenState: ScreenState
    val bannerHeightController: BannerHeightController
    val adUnitController: AdUnitController

    /** Whether banners of a bid source are adaptive. */
    fun interface BannerHeightController {
        fun isEnabledFor(adProvider: BidSource): Boolean
    }
}
