package app.ads.banner

/** How a banner view was sized: the standard height, or adaptive (with a known width: custom adaptive). */
enum class BannerSize2 {
    STANDARD,
    ADAPTIVE,
    CUSTOM_ADAPTIVE,
}
