package com.lorrafen.consent.screens

import android.content.Intent
import example.ProcessTestRunner
import example.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import servers.GameServers
import java.io.File
import java.util.concurrent.TimeUnit

/** The in-app browser from the welcome page's privacy policy link, for a page that fails to load. */
@RunWith(ProcessTestRunner::class)
class InAppBrowserTest {
    private val screens = Screens()

    @Test
    fun aPageThatFailsShowsTheErrorAndRetryHandsItToAnotherApp() {
        GameServers.startFor(File("../example/servers"))
        ShadowLooper.idleMainLooper()
        screens.launch("")
        screens.waitFor("Welcome")
        screens.tap("Privacy policy")
        screens.follow()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        screens.waitFor("[Retry]")
        assertTrue(screens.shown(), "No internet connection" in screens.shown())

        // A connection error's retry gives the page to the device's browser.
        screens.tap("Retry")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://company.example/privacy.no-nav", started.dataString)
    }
}
