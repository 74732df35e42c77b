package app.ads.banner

/** How a banner view was sized: the standard height, or adaptive (with a known width: custom adaptive). */
enum class BannerSize2 : BannerSize {
    STANDARD,
    ADAPTIVE,
    CUSTOM_ADAPTIVE;

    override val typeCode: Int get() = ordinal
}
