package app.ads.wrappers

/** A Google native ad wrapped for its holder, who hears its events through [listener]. */
class NativeWrapper(val listener: WrapperAdListener)
