package app.ads.banner

import android.content.res.Resources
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
}
