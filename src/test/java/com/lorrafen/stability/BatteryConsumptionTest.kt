/*
 * Runs a foreground game session with consent granted, then waits for the ad_battery_consumption
 * event to appear in the served event list. Consent is completed in three steps after the activity
 * is set up, and the event list is read from the servers.events system property.
 */
package com.lorrafen.stability

import com.lorrafen.analytics.EtsEventsTest
import com.unity3d.player.UnityPlayerActivity
import easyconsent.ConsentStatus
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** With the served config's battery section on (10 s intervals), a foreground session sends ad_battery_consumption. */
@RunWith(EtsEventsTest.WithServers::class)
class BatteryConsumptionTest {
    @Test
    fun aForegroundSessionSendsBatteryConsumption() {
        ShadowLooper.idleMainLooper()
        Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        // Consent is completed the way the consent screen would complete it: region status
        // accepted, analytics list accepted, then the flow finished.
        val consent = consent3.AdsManager.getInstance().consentModule.consentSettings
        consent.regionState.setStatus(ConsentStatus.ACCEPTED)
        consent.privacyState.acceptAnalyticsList()
        consent.finishConsent()
        @Suppress("UNCHECKED_CAST") val events = System.getProperties()["servers.events"] as List<String>
        val end = System.currentTimeMillis() + 60000
        fun sent() = events.any { "\"name\":\"ad_battery_consumption\"" in it }
        // Polls for up to 60 s of wall-clock time. Each round advances the main looper by one
        // second and sleeps 100 ms, so the 10 s battery interval can elapse in looper time well
        // before the wall-clock limit.
        while (System.currentTimeMillis() < end && !sent()) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); Thread.sleep(100) }
        assertTrue(events.toString(), sent())
    }
}
