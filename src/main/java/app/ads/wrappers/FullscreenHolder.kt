package app.ads.wrappers

/** A Google full-screen ad wrapped for its holder, who hears its events through [listener]. */
class FullscreenHolder(val listener: WrapperAdListener)
