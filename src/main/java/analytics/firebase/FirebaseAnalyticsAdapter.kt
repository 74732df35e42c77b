package analytics.firebase

import analytics.tracker.AnalyticsAdapter
import analytics.tracker.TrackerType
import android.content.Context
import app.ads.info.BidInfo
import app.ads.info.ExtendedBidInfo
import app.ads.info.SessionInfo
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Sends the events routed to "firebase" to Firebase Analytics. Pausing turns the collection off,
 * resuming turns it back on.
 */
class FirebaseAnalyticsAdapter(private val context: Context) : AnalyticsAdapter(TrackerType.FIREBASE, true) {

    private val analytics by lazy { FirebaseAnalytics.getInstance(context) }

    /** Deletes the analytics data Firebase keeps on the device. */
    override suspend fun prepare(context: Context) {
        FirebaseAnalytics.getInstance(context).resetAnalyticsData()
    }

    override fun pause() {
        super.pause()
        analytics.setAnalyticsCollectionEnabled(false)
    }

    override fun resume() {
        super.resume()
        analytics.setAnalyticsCollectionEnabled(true)
    }

    override fun doInitialize() {
        runCatching {
            analytics
            queue.onSuccess(Unit)
        }.onFailure {
            queue.onError(it)
        }
    }

    override fun sendEvent(event: BidInfo, eventInfo: SessionInfo) {
        analytics.logEvent(event.name, event.data)
    }

    override fun sendRevenue(event: ExtendedBidInfo, eventInfo: SessionInfo) {
        analytics.logEvent(event.name, event.data)
    }
}
