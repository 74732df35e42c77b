package app.screentime

import activity.ActivityTracker
import ad.impression.AnalyticsHub
import android.os.SystemClock
import app.ads.info.EventBuilder
import app.flow.collect.FlowAdapter
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import dispatchers.CoroutineDispatchers
import hg.F_2
import state.AppStateProvider

class ScreenTimeTracker(
    projectConfig: AppStateProvider,
    activityTracker: ActivityTracker,
    private val analytics: AnalyticsHub,
) : ScreenObserver {

    private var currentScreen: String? = null
    private var previousScreen: String? = null
    private var lastChangeTime = 0L

    init {
        F_2.s0(
            F_2.A0(ConfigFlowCollector(this, null), FlowAdapter(projectConfig.createStateFlow(true), 12)),
            CoroutineDispatchers.dispatcher,
        )

        F_2.s0(
            F_2.A0(
                PlacementFlowCollector(this, null),
                FlowAdapter(activityTracker.observeStates(intArrayOf(102)), 13),
            ),
            CoroutineDispatchers.dispatcher,
        )
    }

    override fun onScreenChange(name: String) {
        // Repeating the current screen returns before the clock is read, so its start time stays
        // and its duration keeps growing.
        if (currentScreen == name) return

        val now = SystemClock.elapsedRealtime()
        val last = lastChangeTime
        // The start time moves on every change, even when the screen that ended is too short to
        // report.
        lastChangeTime = now

        val prev = currentScreen
        // The first screen has no predecessor, so only its start time is recorded.
        if (prev != null) {
            // A screen shown exactly 1,000 ms is not reported, but one shown 1,001 ms is.
            val duration = now - last
            // Only screens shown for longer than a second are reported.
            if (duration > 1_000L) {
                val formatted = q_2.t0(last, now, 4)
                q_2.k1(
                    EventBuilder("ad_screen_time").apply {
                        put(prev, "screen")
                        put(formatted, "time_1s")
                    }.build(),
                    analytics.eventLogger,
                )
            }
        }

        previousScreen = currentScreen
        currentScreen = name
    }
}
