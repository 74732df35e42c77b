package ads.spend

import app.cache.AnalyticsHolder as AnalyticsHub
import android.os.Bundle
import androidx.core.content.edit
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import coroutines.CoroutineScopes as CoroutineDispatchers
import app.ads.info.EventImpl
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.session2.SessionTracker
import app.session2.SESSION_STOPPED
import app.settings2.AdSettings2 as ConfigStore

class AdSpentTracker(
    sessionTracker: SessionTracker,
    private val storage: ConfigStore,
    private val analytics: AnalyticsHub
) {
    private var subscription: Disposable? = null

    init {
        // Only changes of the active flag pass through, so repeated active states don't restart
        // the one-second ticker.
        val sessionStateFlow = sessionTracker.observeState()
            .map { state -> state != SESSION_STOPPED }
            .distinctUntilChanged()
        sessionStateFlow
            .onEach { isActive ->
                // Counts spent time in seconds while the session is active
                subscription?.dispose()
                subscription = if (isActive) {
                    Observable.interval(1, TimeUnit.SECONDS)
                        .subscribe { incrementSpentTime() }
                } else {
                    null
                }
            }
            .launchIn(CoroutineDispatchers.ioScope)

        // Milestones fire when the stored count is an exact multiple. For example, 1800 s sends
        // the 30-minute event, 3600 s sends the 30- and 60-minute ones, and 7200 s sends all
        // three. The stored count that the preference gives first is skipped, so only a new count sends.
        storage.revenueTracker.spentTimeInSeconds
            .asObservable()
            .skip(1)
            .observeOn(Schedulers.io())
            .share()
            .subscribe { spentSeconds ->
                if (spentSeconds % (30 * 60L) == 0L) sendEvent("ad_spent30mins")
                if (spentSeconds % (60 * 60L) == 0L) sendEvent("ad_spent60mins")
                if (spentSeconds % (120 * 60L) == 0L) sendEvent("ad_spent120mins")
            }
    }

    private fun incrementSpentTime() {
        // Adds one second to the persisted total, starting from 0 when nothing is stored yet.
        val spentTime = storage.prefs.getLong("spent_time", 0L) + 1L
        storage.prefs.edit { putLong("spent_time", spentTime) }
    }

    private fun sendEvent(name: String) {
        q_2.k1(EventImpl(name, Bundle()), analytics.analytics)
    }
}
