package app.ads.wrappers

import com.google.android.gms.ads.FullScreenContentCallback

/** A Google interstitial wrapped for its holder, who hears its events through [listener]. */
class InterstitialWrapper(val listener: WrapperAdListener) {
    /** Given to the ad once it has loaded. */
    var fullScreenContentCallback: FullScreenContentCallback? = null

    val adHolder = AdHolder()

    /** Told when the ad has loaded (a mraid.q_2), if the holder set one. */
    var loadListener: Any? = null
}
