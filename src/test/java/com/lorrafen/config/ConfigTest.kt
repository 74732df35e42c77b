package com.lorrafen.config

import analytics.tracker.EventTracker
import android.content.Context
import com.unity3d.player.UnityPlayerActivity
import java.util.Collections
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import example.ProcessTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The remote config as the program's startup wired it, against a config server on this machine. */
@RunWith(ProcessTestRunner::class)
class ConfigTest {
    private val stored = RuntimeEnvironment.getApplication()
        .getSharedPreferences("com.lorrafen.config.CONFIG_SETTINGS", Context.MODE_PRIVATE)

    @Test
    fun eachSessionStartLoadsTheConfigOnceAndAFailureKeepsTheStoredOne() {
        val server = ConfigServer("""{"ab_groups":[{"name":"test_a","group":"b"}],"app_update":{"type":1,"count":2}}""")
        val events = Collections.synchronizedList(mutableListOf<String>())
        EventTracker.eventSubject.subscribe { events += it.name }
        ShadowLooper.idleMainLooper()
        val game = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        eventually { "ad_config_changed" in events }
        assertEquals(listOf<String?>(null), server.requests)
        assertTrue(stored.getString("config", "")!!.contains("test_a"))

        // A new session after the 10 s grace asks again with the etag: not modified.
        game.pause().stop()
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS)
        game.restart().resume()
        eventually { server.requests.size == 2 && events.count { it == "ad_config_loaded" } == 2 }
        assertEquals("e1", server.requests[1])

        // The server gone: the load fails and the stored config stays in force.
        server.stop()
        game.pause().stop()
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS)
        game.restart().resume()
        eventually { "ad_config_load_failed" in events }
        assertTrue(stored.getString("config", "")!!.contains("test_a"))
        assertEquals(2, events.count { it == "ad_config_loaded" })
    }
}
