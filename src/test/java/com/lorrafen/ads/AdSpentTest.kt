/*
 * Starts the ads module as the app does. It builds the game activity, waits for the config update,
 * finishes consent, waits for init state 2 and then reads the mediation module. The test then
 * seeds the stored spent_time preference and polls until the count grows, checking which ad_spent
 * milestone events the event subject delivered.
 */
package com.lorrafen.ads

import analytics.tracker.EventTracker
import app.ads.AdsManager
import app.ads.config4.ConfigManager
import com.unity3d.player.UnityPlayerActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import java.util.Collections

/** The ad spend tracker the ads module builds: seconds of active session count up, milestones send events. */
@RunWith(example.UsCaServersTestRunner::class)
class AdSpentTest {
    @Test
    fun activeSecondsCountUpAndTheHourMilestoneSendsItsEvents() {
        // The subscriber may add from another thread while the test reads, so the list is
        // synchronized.
        val events = Collections.synchronizedList(mutableListOf<String>())
        EventTracker.eventSubject.subscribe { events += it.getName() }
        ShadowLooper.idleMainLooper()
        val ads = AdsManager.get()
        Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        eventually { (ads.component.configSource as ConfigManager).configUpdated }
        val settings = ads.component.configStore as app.settings2.AdSettings2
        // A stored count on a milestone was spent in an earlier run, so it sends nothing again.
        settings.prefs.edit().putLong("spent_time", 3600L).commit()
        consent3.AdsManager.getInstance().consentModule.consentSettings.finishConsent()
        eventually { ads.adsInitState == 2 }
        // The value is discarded, and only reading the property matters here.
        ads.mediationController.module
        // Reaching 3602 from the seeded 3600 shows that at least two more seconds were counted,
        // with no milestone event sent.
        eventually { settings.prefs.getLong("spent_time", 0L) >= 3602L }
        assertFalse(events.any { it.startsWith("ad_spent") })
        // 3598 is two seconds below the 3600 milestone, so two counted seconds cross it. After
        // that the 60-minute and 30-minute events are expected and the 120-minute event is not.
        settings.prefs.edit().putLong("spent_time", 3598L).commit()
        eventually { "ad_spent60mins" in events }
        assertTrue("ad_spent30mins" in events)
        assertFalse("ad_spent120mins" in events)
        assertTrue(settings.prefs.getLong("spent_time", 0L) >= 3600L)
    }

    private fun eventually(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        // The loop polls for up to 20 s of wall-clock time, idling the looper and sleeping 10 ms
        // between checks. A condition that is still false at the deadline fails the final assert.
        while (!condition() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        assertTrue(condition())
    }
}
