package banner

import app.placement.BaseBannerController

/**
 * What the misclick check of a banner knows: whether it was clicked, and when.
 */
class MisclickDetector {
    var clicked: Boolean = false
    var lastClickTime: Long = 0L

    /** Set when the banner's activity was paused after the click. */
    var wasInBackground: Boolean = false

    /** A resume this soon after the click counts as a misclick. */
    var thresholdMillis: Long = 3000L

    /** Called with each state of a loaded banner; a click (2) is remembered with its time. */
    fun onBannerState(banner: BaseBannerController, state: Int) {
        if (state == BaseBannerController.STATE_CLICKED) {
            clicked = true
            lastClickTime = System.currentTimeMillis()
        }
    }
}
