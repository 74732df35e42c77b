// Stand-in for com.amazon.aps.ads.activity.ApsInterstitialActivity, the activity Amazon shows its
// interstitials in.
package com.amazon.aps.ads.activity

import android.app.Activity

open class ApsInterstitialActivity : Activity() {
    /** Whether the ad draws its own close button, as its MRAID useCustomClose says. */
    @Volatile
    var useCustomClose = false

    /** Whether the activity shows its own close button. */
    var closeButtonShown = true
        private set

    /** Shows the activity's close button unless the ad draws its own; run on the main thread. */
    fun updateCloseButton() {
        closeButtonShown = !useCustomClose
    }
}
