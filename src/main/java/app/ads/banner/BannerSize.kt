package app.ads.banner

/** A banner's size; [typeCode] is how events name it. */
interface BannerSize {
    val typeCode: Int
}
