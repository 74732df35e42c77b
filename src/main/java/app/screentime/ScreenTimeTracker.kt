/*
 * Times how long each screen stays current and reports it as an ad_screen_time analytics event.
 * Two flows started in init call onScreenChange, with "background" for app state changes and the
 * activity's simple class name for activity events. Each change closes the previous screen's
 * interval, measured with elapsedRealtime, and opens a new one.
 */
package app.screentime

import activity.ActivityTracker
import app.cache.AnalyticsHolder as AnalyticsHub
import android.app.Activity
import android.os.SystemClock
import app.ads.info.EventBuilder
import app.flow.collect.FlowAdapter
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import coroutines.CoroutineScopes
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.state.AppStateProvider

class ScreenTimeTracker(
    projectConfig: AppStateProvider,
    activityTracker: ActivityTracker,
    private val analytics: AnalyticsHub,
) : ScreenObserver {

    @JvmField
    var currentScreen: String? = null
    @JvmField
    var previousScreen: String? = null
    /**
     * Start time of currentScreen; it stays 0 until the first change, which is never timed because
     * no earlier screen exists then.
     */
    private var lastChangeTime = 0L

    init {
        // Going to the background (100) ends the screen shown.
        FlowAdapter(projectConfig.createStateFlow(true), 12)
            .onEach { onScreenChange("background") }
            .launchIn(CoroutineScopes.defaultScope)

        // An activity other than the game's coming to the front (102) is a screen of its own.
        FlowAdapter(activityTracker.observeStates(intArrayOf(102)), 13)
            .onEach { onScreenChange((it as Activity).javaClass.simpleName) }
            .launchIn(CoroutineScopes.defaultScope)
    }

    override fun onScreenChange(name: String) {
        // A repeated name is ignored, so the running interval is not restarted.
        if (currentScreen == name) return

        val now = SystemClock.elapsedRealtime()
        // last is read before lastChangeTime is overwritten. For example, a screen entered at 5000
        // ms and left at 7200 ms gives 2200, which is over 1000, so it is reported.
        val last = lastChangeTime
        lastChangeTime = now

        val prev = currentScreen
        if (prev != null) {
            val duration = now - last
            // Only screens shown for longer than a second are reported.
            if (duration > 1_000L) {
                val formatted = q_2.t0(last, now, 4)
                q_2.k1(
                    EventBuilder("ad_screen_time").apply {
                        put(prev, "screen")
                        put(formatted, "time_1s")
                    }.build(),
                    analytics.analytics,
                )
            }
        }

        // The old screen moves to previousScreen before the new name replaces it. For example, A
        // then B leaves previousScreen=A and currentScreen=B.
        previousScreen = currentScreen
        currentScreen = name
    }
}
