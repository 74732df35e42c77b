package app.ads.banner

/** A banner view's height in pixels and the size kind it was chosen for. */
data class BannerHeight(val height: Int, val bannerSize: BannerSize2)
