package app.ads.wrappers

/** A Google banner wrapped for its holder, who hears its events through [listener]. */
class BannerWrapper(val listener: WrapperAdListener)
