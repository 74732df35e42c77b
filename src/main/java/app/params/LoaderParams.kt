package app.params

import app.screen.ScreenState
import bidding.provider.BidProvider
import common.ConsentState

/**
 * What a network's post-bid banner loader is built from: the network's bid provider
 * ([sdkContext], also read as [source] and [adapter]), the ads clock (also read as [timeout]) and the
 * banner's event attributes
 * ([screenState], also read as [getScreen] and [adSource]).
 */
class LoaderParams(val sdkContext: BidProvider, private val calendar: ConsentState, private val screen: ScreenState) {
    val source: BidProvider get() = sdkContext

    val adapter: BidProvider get() = sdkContext

    val timeout: ConsentState get() = calendar

    fun adUnit(): ConsentState = calendar

    fun getCallback(): ConsentState = calendar

    fun screenState(): ScreenState = screen

    fun getScreen(): ScreenState = screen

    val adSource: ScreenState get() = screen

    val consent: BidProvider get() = sdkContext

    val selector: BidProvider get() = sdkContext

    val context: ConsentState get() = calendar

    val eventTracker: ScreenState get() = screen

    fun dispatcher(): ConsentState = calendar

    /** The banner size for the screen. */
    fun heightController(): ad.mediation.BannerSizeProvider = app.consent.ConsentState()
}
