/*
 * Starts the game, refuses both consents and plays a session change. It then waits a fixed 20 s
 * and checks that none of the session events reached /track or /pack, that Adjust tracked nothing
 * and has no id, and that Firebase Analytics logged nothing.
 */
package com.lorrafen.analytics

import com.adjust.sdk.Adjust
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLog

/** With the terms and the analytics consent refused, the program's events reach no event server, Adjust or Firebase. */
@RunWith(EtsServers::class)
class EtsRefusedTest {
    @Test
    fun withConsentRefusedTheProgramsEventsReachNone() {
        val game = start()
        accept(analytics = false)
        newSession(game)
        val end = System.currentTimeMillis() + 20000
        // The condition turns true only when the deadline passes, so this is a plain 20 s wait
        // before the absence checks.
        waitFor(20) { System.currentTimeMillis() >= end }
        val names = listOf("ad_start_session", "ad_app_opened", "ad_app_closed", "ad_config_loaded")
        assertFalse(serverLog.joinToString("\n"), names.any { sent("/track", it) || sent("/pack", it) })
        assertTrue(Adjust.getDefaultInstance().trackedEvents.isEmpty())
        assertNull(Adjust.getAdid())
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").isEmpty())
    }
}
