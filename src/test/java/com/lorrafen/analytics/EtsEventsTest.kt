package com.lorrafen.analytics

import com.unity3d.player.UnityPlayerActivity
import easyconsent.ConsentStatus
import example.ProcessTestRunner
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** With consent given, the program's own events reach the events stand-in. */
@RunWith(EtsEventsTest.WithServers::class)
class EtsEventsTest {
    class WithServers(testClass: Class<*>) : ProcessTestRunner(testClass) {
        // The stand-in this process's hosts point at; its event list is shared with the test through the system properties.
        init { System.getProperties()["servers.events"] = servers.GameServers.startFor(java.io.File("../example/servers")).events }
    }

    @Test
    fun withConsentTheProgramsEventsReachTheEventsStandIn() {
        ShadowLooper.idleMainLooper()
        val game = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        // The user accepts on the consent screens.
        val consent = consent3.AdsManager.getInstance().consentModule.consentSettings
        consent.regionState.setStatus(ConsentStatus.ACCEPTED)
        consent.privacyState.acceptAnalyticsList()
        consent.finishConsent()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        game.pause().stop()
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS)
        game.restart().resume()
        @Suppress("UNCHECKED_CAST") val events = System.getProperties()["servers.events"] as List<String>
        val end = System.currentTimeMillis() + 30000
        val names = listOf("ad_start_session", "ad_app_opened", "ad_config_loaded")
        fun sent() = names.all { name -> events.any { "\"name\":\"$name\"" in it } }
        while (System.currentTimeMillis() < end && !sent()) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); Thread.sleep(50) }
        assertTrue(events.toString(), sent())
    }
}
