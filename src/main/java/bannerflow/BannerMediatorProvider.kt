package bannerflow

import ads.adunit.AdUnitController
import app.ads.di.ProviderDi
import app.screen.ScreenState
import app.screen.ScreenStateImpl
import bannerviews.BannerViewFactory
import app.consent.ConsentState

/** What the MAX banner manager is built with: the banner screen state, the view factory and the ad unit controller. */
internal class BannerMediatorProvider(
    val info: ScreenStateImpl,
    val views: BannerViewFactory,
    val mediation: AdUnitController,
) : ProviderDi {
    override val consentState: ConsentState get() = info.config
    override val screenState: ScreenState get() = info
    override val bannerHeightController: ProviderDi.BannerHeightController get() = views
    override val adUnitController: AdUnitController get() = mediation
}
