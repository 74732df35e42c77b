package app.ads.wrappers

/** A Google rewarded ad wrapped for its holder, who hears its events through [listener]. */
class RewardedWrapper(val listener: WrapperAdListener)
