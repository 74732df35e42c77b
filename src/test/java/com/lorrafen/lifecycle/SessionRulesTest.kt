/*
 * Checks three rules on real objects under Robolectric: the session manager's transitions depend
 * on the keyguard, the relay config updater sets the heartbeat switch and interval, and the ads
 * manager falls back to "unknown" when there is no advertising id. Each test builds its own
 * SessionManager with a fresh ActivityTracker2, so the tests share only the application context.
 */
package com.lorrafen.lifecycle

import activity.ActivityTracker2
import android.app.Application
import android.app.KeyguardManager
import app.ads2.AdsManager
import app.session2.Session
import app.session2.SessionManager
import app.session3.CounterValue
import app.session3.SessionConfigUpdater
import app.session3.SessionRelay
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The rules the lifecycle and identity jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class SessionRulesTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun sessionStartsOnlyOnAnUnlockedScreenAndAStoppedOneStaysStopped() {
        val sessions = SessionManager(context, ActivityTracker2())
        // With the keyguard locked, transition(101) leaves the state at 104. After unlocking,
        // transition(102) still leaves it there, and only transition(101) on the unlocked screen
        // moves it to 101.
        shadowOf(context.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        sessions.transition(101)
        assertEquals(104, sessions.session.state)
        shadowOf(context.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(false)
        sessions.transition(102)
        assertEquals(104, sessions.session.state)
        sessions.transition(101)
        assertEquals(101, sessions.session.state)
        // A Session built directly in state 104 refuses changeState(101) with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { Session(Pair(1, 1), 104).changeState(101) }
    }

    @Test
    fun relayConfigTurnsHeartbeatsOnAndClampsTheInterval() = runBlocking {
        val relay = SessionRelay(context, SessionManager(context, ActivityTracker2()))
        // A counter value of 1,000,000 turns heartbeats on with a 30000 ms interval, while a value
        // of 0 turns them off and yields 5000 ms.
        SessionConfigUpdater(relay).update(CounterValue(1_000_000))
        assertTrue(relay.enabled)
        assertEquals(30000L, relay.heartbeatInterval)
        SessionConfigUpdater(relay).update(CounterValue(0))
        assertFalse(relay.enabled)
        assertEquals(5000L, relay.heartbeatInterval)
    }

    @Test
    fun aServiceWithoutAnAdvertisingIdGivesUnknown() {
        // With no advertising id set, the ads manager reports "unknown" both through its
        // googleAdId stream and through the direct getAdId call.
        AdvertisingIdClient.setAdvertisingId(null)
        val identification = AdsManager(context)
        assertEquals("unknown", identification.googleAdId.blockingGet())
        assertEquals("unknown", identification.getAdId())
    }
}
