package bannerapi

import app.placement.BaseBannerController

/** A banner mediator run that filled: the loaded banner and its revenue, when known. */
interface AdResult {
    val ad: BaseBannerController
    val revenue: Double?
}
