package ratedialog

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.core.content.edit
import app.rate2.RateAnalytics
import storage.RatePrefs
import subjects.InitEventBus

/**
 * Acts on the rate dialog's buttons: rating opens the app's store page and turns the dialog off
 * for good; later only counts. Each answer is sent with the rate config [version] and posted to
 * [triggerFlow] (1 shown, 2 rated, 3 later, 4 closed).
 */
class RateController(
    private val prefs: RatePrefs,
    private val analytics: RateAnalytics,
    private val triggerFlow: InitEventBus<Int>,
    private val version: String,
) {

    fun onRate(activity: Activity) {
        analytics.trackEvent(1, version)
        prefs.preferences.edit { putBoolean("rate_is_disabled", true) }
        triggerFlow.post(2)
        val packageName = activity.packageName
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }

    fun onLater() {
        analytics.trackEvent(2, version)
        triggerFlow.post(3)
    }

    fun onDismiss() {
        triggerFlow.post(4)
    }
}
