package app.ads.wrappers

/** A Google interstitial wrapped for its holder, who hears its events through [listener]. */
class InterstitialWrapper(val listener: WrapperAdListener)
