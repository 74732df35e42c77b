package app.ads.banner

import android.content.Context
import android.content.res.Resources
import app.ads.BidSource
import app.placement.BaseBannerController
import com.lorrafen.ads.AdNetwork

/**
 * What a banner reads to size its view: the resources holding the minimum height, the cached
 * adaptive height and width (null until known), and for which networks adaptive sizing is on.
 */
interface BannerHeightController {
    val resources: Resources
    val cachedHeight: Int?
    val cachedWidth: Int?

    /** Networks that load banners directly; adaptive when [bannerEnabled]. */
    val directNetworks: Set<AdNetwork>
    val bannerEnabled: Boolean

    /** Post-bid (DalvaVel) networks; adaptive when [fullscreenEnabled]. */
    val dalvaVelNetworks: Set<AdNetwork>
    val fullscreenEnabled: Boolean

    /** The banner container's height in pixels in [context]; a null [source] means any source. */
    fun heightFor(context: Context, source: BidSource?): Int

    /** Whether banners of [source] are adaptive. */
    fun isAdaptive(source: BidSource): Boolean

    /** Called with each state of a loaded banner; one that starts showing is sized again. */
    fun onBannerStateChanged(banner: BaseBannerController, state: Int)
}
