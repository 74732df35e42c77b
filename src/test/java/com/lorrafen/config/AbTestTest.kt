/*
 * Serves a config with two A/B groups from a local ConfigServer and subscribes to ab_group events
 * before the game activity starts. It then waits for both events, for the manager to report each
 * group, and checks that test_b appears in the settings prefs. eventually drains the main looper
 * while it polls, for up to 20 s.
 */
package com.lorrafen.config

import analytics.tracker.EventTracker
import android.app.Application
import app.abtest.AbTestManager
import com.unity3d.player.UnityPlayerActivity
import example.ProcessTestRunner
import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The config's A/B groups reach the A/B test manager the startup made, its prefs and the events. */
@RunWith(ProcessTestRunner::class)
class AbTestTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun theConfigsGroupsAreAppliedKeptAndSentAsAbGroupEvents() {
        // The constructor points the lorrafen.config.host system property at this server, so it
        // has to exist before the activity starts.
        ConfigServer("""{"ab_groups":[{"name":"test_a","group":"b"},{"name":"test_b","group":"control"}]}""")
        val events = Collections.synchronizedList(mutableListOf<String>())
        EventTracker.eventSubject.filter { it.name == "ab_group" }
            .subscribe { events += "${it.data.getString("test")}=${it.data.getString("group")}" }
        val abTests = AbTestManager.getInstance(context) as AbTestManager
        ShadowLooper.idleMainLooper()
        Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        // The events are then compared as a set, so the two groups may arrive in either order.
        eventually { events.size == 2 }
        assertEquals(setOf("test_a=b", "test_b=control"), events.toSet())
        eventually { abTests.getGroup("test_a") == "b" }
        assertEquals("control", abTests.getGroup("test_b"))
        assertTrue(context.getSharedPreferences("com.lorrafen.ads.SETTINGS", 0).all.toString().contains("test_b"))
    }
}
