package app.ads.wrappers

/** A Google ad wrapped for its holder, who hears its events through [listener]. */
class AdEventWrapper(val listener: WrapperAdListener)
