/*
 * Checks the activity tracker, foreground tracker and session manager that LifecycleImpl holds
 * after startup. It drives the game activity through resume, stop, restart, a long stop and
 * destroy. Activity event codes are collected from the tracker's flow on the shared scope, and the
 * session's state and id are compared after each step. Foreground changes are awaited by polling.
 */
package com.lorrafen.lifecycle

import activity.ActivityTracker2
import android.app.Application
import app.money.AppLifecycleTracker
import app.session2.SessionManager
import com.unity3d.player.UnityPlayerActivity
import coroutines.CoroutineScopes
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import lifecycle2.LifecycleImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import example.ProcessTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The lifecycle parts as the program's startup wired them. */
@RunWith(ProcessTestRunner::class)
class LifecycleTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val lifecycle = LifecycleImpl.get() as LifecycleImpl
    private val tracker = lifecycle.activityTracker as ActivityTracker2
    private val sessions = lifecycle.sessionTracker as SessionManager
    private val foreground = lifecycle.applicationTracker as AppLifecycleTracker

    @Test
    fun activityStatesForegroundAndSessionsFollowTheGame() {
        val states = mutableListOf<Int>()
        // Only the first element of each event is kept. The list is appended from the collector
        // running on the shared scope.
        tracker.events.onEach { states += it.first }.launchIn(CoroutineScopes.sharedScope)
        ShadowLooper.idleMainLooper()
        val game = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        // setup() must produce the codes 100, 101 and 102 first, with the game as the resumed
        // activity.
        assertEquals(listOf(100, 101, 102), states.take(3))
        assertSame(game.get(), tracker.getResumedActivity())
        val id = sessions.session.sessionId
        assertEquals(101, sessions.session.state)
        eventually { foreground.isForeground }

        game.pause().stop()
        ShadowLooper.idleMainLooper()
        // Pausing and stopping add 200 and 201. The game is no longer resumed but is still tracked
        // as any activity.
        assertEquals(listOf(200, 201), states.takeLast(2))
        assertNull(tracker.getResumedActivity())
        assertSame(game.get(), tracker.getAnyActivity())
        assertEquals(102, sessions.session.state)
        eventually { !foreground.isForeground }

        game.restart().resume()
        ShadowLooper.idleMainLooper()
        // A restart right after the stop keeps the same session id, with state 103.
        assertEquals(103, sessions.session.state)
        assertEquals(id, sessions.session.sessionId)

        game.pause().stop()
        // Idling the looper 10 s ahead runs delayed work that gives state 104. The next resume
        // gives session id + 1 in state 101.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        assertEquals(104, sessions.session.state)
        game.restart().resume()
        ShadowLooper.idleMainLooper()
        assertEquals(101, sessions.session.state)
        assertEquals(id + 1, sessions.session.sessionId)
        // The ids are kept in the preferences: a new manager counts on from them.
        assertEquals(id + 1, SessionManager(context, ActivityTracker2()).session.sessionId)
        // Destroy adds 202 and leaves no tracked activity.
        game.pause().stop().destroy()
        ShadowLooper.idleMainLooper()
        assertEquals(202, states.last())
        assertNull(tracker.getAnyActivity())
    }

    /**
     * Polls every 10 ms for up to 20 s without idling the main looper.
     */
    private fun eventually(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(10)
        assertTrue(condition())
    }
}
