package com.lorrafen.analytics

import app.ads.config4.ConfigManager
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** While the event server is down the events stay stored; once it is back they go out. */
@RunWith(EtsServers::class)
class EtsStoredTest {
    @Test
    fun eventsStayStoredWhileTheServerIsDownAndGoOutWhenItIsBack() {
        val game = start()
        // The servers stop once the region is answered and the program has taken the first config (the event server on).
        waitFor(20) { listOf("/api/v2/config", "/api/v3/applies").all { path -> serverLog.any { path in it } } && ConfigManager.getInstance(RuntimeEnvironment.getApplication()).configUpdated }
        (System.getProperties()["servers.stop"] as Runnable).run()
        accept(analytics = true)
        newSession(game)
        val names = listOf("ad_app_opened", "ad_app_closed", "ad_config_load_failed")
        waitFor(30) { storedNames().containsAll(names) }
        assertFalse(names.any { sent("/pack", it) })
        // Back within the sender's first server timeout (30 s from its first failed send): the
        // timeout's end lets the batches go out, one after another.
        (System.getProperties()["servers.start"] as Runnable).run()
        waitFor(120) { names.all { sent("/pack", it) } }
    }
}

