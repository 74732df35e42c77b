/*
 * Checks the privacy dashboard when pages never answer: after accepting consent and opening the
 * dashboard, the error text must appear no sooner than ten seconds after the request.
 */
package com.lorrafen.consent.screens

import example.ProcessTestRunner
import example.Screens
import example.eventually
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import servers.GameServers

/** The privacy dashboard waits 10 s for its page, then shows its error. */
@RunWith(ProcessTestRunner::class)
class PrivacyDashboardTimeoutTest {
    private val screens = Screens()

    @Test
    fun aDashboardPageThatNeverAnswersShowsTheErrorAfterTenSeconds() {
        GameServers.startFor(File("../example/servers"))
        ShadowLooper.idleMainLooper()
        screens.acceptAll()
        screens.pagesAnswer = false
        val start = System.currentTimeMillis()
        screens.consent("PRIVACY_SETTINGS")
        // follow() runs on each poll so the check sees screens opened after the request.
        eventually { screens.follow(); "Something went wrong" in screens.shown() }
        assertTrue(System.currentTimeMillis() - start >= 10000)
    }
}
