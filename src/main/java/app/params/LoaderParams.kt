package app.params

import app.screen.ScreenState
import bidding.provider.BidProvider
import common.ConsentState

/**
 * What a network's post-bid banner loader is built from: the network's bid provider
 * ([sdkContext]), the ads clock and the banner's event attributes.
 */
class LoaderParams(val sdkContext: BidProvider, private val calendar: ConsentState, private val screen: ScreenState) {
    fun adUnit(): ConsentState = calendar

    fun screenState(): ScreenState = screen
}
