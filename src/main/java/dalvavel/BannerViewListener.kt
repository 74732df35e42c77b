package dalvavel

import app.placement.BannerContainer

/** A post-bid banner auction as the banner view sees it: its loaders render into the container. */
interface BannerViewListener {
    val registry: BannerAdapterRegistry

    /** Hands [container] to every loader of the auction. */
    fun setContainer(container: BannerContainer)
}
