package dalvavel

import app.placement.BannerContainer

/** The banner loaders of a post-bid auction. */
interface BannerAdapterRegistry {
    fun adapters(): List<Adapter>

    /** A banner loader: it adds its views to [container], and loads nothing without one. */
    interface Adapter {
        var container: BannerContainer?
    }
}
