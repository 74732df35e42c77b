/*
 * Starts the game activity with no region server, so no consent answer comes, and checks the event
 * bus and analytics core that startup built. Each sent event should carry a sequence number one
 * above the previous event's, the current session id and any extra put before it. The analytics
 * controller should stay uninitialised, and Adjust should have no id.
 */
package com.lorrafen.analytics

import analytics.tracker.AnalyticsComponent
import analytics.tracker.EventTracker
import analytics.tracker.InitState
import android.os.Bundle
import app.ads.info.BidInfo
import app.ads.info.EventImpl
import com.adjust.sdk.Adjust
import com.unity3d.player.UnityPlayerActivity
import example.ProcessTestRunner
import lifecycle2.LifecycleImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The event bus and the analytics core that startup made, with no consent answer. */
@RunWith(ProcessTestRunner::class)
class EventTrackerTest {
    @Test
    fun eventsGetTheirNumberSessionAndExtrasAndNoAdapterStartsWithoutConsent() {
        ShadowLooper.idleMainLooper()
        Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        // About a second of real time with the main looper drained each round, so startup work
        // posted from other threads has run before the events are sent.
        repeat(20) { Thread.sleep(50); ShadowLooper.idleMainLooper() }
        EventTracker.putExtra("euid", "euid-1")
        EventImpl("first", Bundle()).send(EventTracker)
        EventImpl("second", Bundle()).send(EventTracker)
        // The last two values on the subject are the two sends above; the destructuring throws if
        // fewer than two were emitted.
        val (first, second) = EventTracker.eventSubject.values.map { it as BidInfo }.takeLast(2).map { it.data }
        assertEquals(first.getInt("seq_num") + 1, second.getInt("seq_num"))
        assertEquals((LifecycleImpl.get() as LifecycleImpl).sessionTracker.session.id, second.getInt("session"))
        assertEquals("euid-1", second.getString("euid"))

        // No consent answer came (no region server here): Adjust is not started and has no id.
        val core = AnalyticsComponent.getInstance(RuntimeEnvironment.getApplication()).core
        assertEquals(InitState.NOT_INITIALIZED, core.analyticsController.initState.get())
        assertNull(Adjust.getAdid())
    }
}
