package com.lorrafen.analytics

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** While the event server is down the events stay stored; once it is back they go out. */
@RunWith(EtsServers::class)
class EtsStoredTest {
    @Test
    fun eventsStayStoredWhileTheServerIsDownAndGoOutWhenItIsBack() {
        val game = start()
        waitFor(20) { listOf("/api/v1/init", "/api/v3/applies").all { path -> serverLog.any { path in it } } }
        (System.getProperties()["servers.stop"] as Runnable).run()
        accept(analytics = true)
        newSession(game)
        val end = System.currentTimeMillis() + 15000
        waitFor(20) { System.currentTimeMillis() > end }
        val names = listOf("ad_app_opened", "ad_app_closed", "ad_config_loaded")
        assertTrue(storedEvents() >= names.size)
        assertFalse(names.any { sent("/pack", it) })
        (System.getProperties()["servers.start"] as Runnable).run()
        waitFor(60) { names.all { sent("/pack", it) } && storedEvents() == 0 }
    }
}
