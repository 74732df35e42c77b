package app.rate2

import analytics.tracker.EventTracker
import app.ads.info.EventBuilder
import app.util.AppUtils
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import storage.RatePrefs

/**
 * Sends the rate dialog's events: [trackEvent] 1 rated, 2 later, 3 shown, each with the rate
 * config version and the number of times the dialog was shown.
 */
class RateAnalytics(private val prefs: RatePrefs) {

    fun trackEvent(code: Int, version: String) {
        val event = EventBuilder(AppUtils.getRatePopupKey(code))
            .putString(version, "version")
            .putInt(prefs.preferences.getInt("rate_view_count", 0), "count")
            .build()
        q_2.k1(event, EventTracker)
    }
}
