/*
 * Follows the game-facing lifecycle through one session. A SessionRelay is attached to the started
 * session manager with a config built from CoreDto(60), and the game activity is set up.
 * LifecyclePlugin starts after UnityPlugin is given a handler that collects JSON messages.
 * Pausing, restarting and removing the task must each send the matching app and session messages,
 * while the relay's heartbeat preferences and session phase follow. eventually idles the main
 * looper while polling and prints the collected messages if it fails.
 */
package com.lorrafen.lifecycle

import android.app.Application
import android.content.SharedPreferences
import app.config.dto.ConfigDto
import app.config.dto.CoreDto
import app.ads.config4.ConfigMapper
import app.ads.config4.PartnersAdapter
import app.session2.SessionManager
import app.session3.SessionPhase
import app.session3.SessionRelay
import com.lorrafen.lifecycle.session.SessionService
import com.lorrafen.lifecycle.unity.LifecyclePlugin
import com.lorrafen.modules.unity.UnityPlugin
import com.lorrafen.unity.JavaMessageHandler
import com.unity3d.player.UnityPlayerActivity
import kotlinx.coroutines.flow.flowOf
import lifecycle2.LifecycleImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import example.ProcessTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The game's view of the lifecycle: LifecyclePlugin's messages and id, the relay and the service. */
@RunWith(ProcessTestRunner::class)
class LifecyclePluginTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val messages = java.util.concurrent.CopyOnWriteArrayList<String>()

    @Test
    fun gameHearsAppAndSessionStatesAndTheRelayKeepsItsHeartbeat() {
        val lifecycle = LifecycleImpl.get() as LifecycleImpl
        val sessions = lifecycle.sessionTracker as SessionManager
        // A relay on the started session manager, given a config with a session relay time.
        val relay = SessionRelay(context, sessions)
        val core = CoreDto(60)
        // The adapter's flow emits a single config mapped from a ConfigDto with only the core set.
        relay.attach(object : PartnersAdapter {
            override fun createLanviTecAd(mapper: ConfigMapper) =
                flowOf(mapper.map(ConfigDto(core, null, null, null, null, null, null, null, null, null)))
        })

        // The process has started; Android launches the game activity with a later message.
        ShadowLooper.idleMainLooper()
        val game = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        eventually { sessions.session.state == 101 }
        // The id is read once and reused in every expected message, so all session messages must
        // carry the same id.
        val id = LifecyclePlugin.GetCurrentSessionId()
        assertEquals(sessions.session.sessionId, id)

        // The handler is registered before LifecycleInit so it collects the state sent as soon as
        // the plugin starts.
        UnityPlugin.UnityInit("{}", object : JavaMessageHandler {
            override fun onMessage(message: String) {
                messages += message
            }
        })
        LifecyclePlugin.LifecycleInit()
        // The session flow hands the game the current state at once; the app state only changes.
        eventually { messages.contains("""{"name":"ELSessionStateChanged","params":{"id":$id,"state":"started"}}""") }
        val heartbeat = relay.heartbeatStore.value as SharedPreferences
        eventually { heartbeat.getLong("heartbeat_time", 0) > 0 && relay.sessionState.replayCache == listOf(SessionPhase.STARTED) }
        // heartbeatInterval is expected at 5000 ms with this config.
        assertEquals(5000L, relay.heartbeatInterval)

        // Pausing and stopping must send background and may_stop, and the relay's phase must
        // follow.
        game.pause().stop()
        eventually { messages.contains("""{"name":"ELApplicationStateChanged","params":{"state":"background"}}""") }
        eventually { messages.contains("""{"name":"ELSessionStateChanged","params":{"id":$id,"state":"may_stop"}}""") }
        eventually { relay.sessionState.replayCache == listOf(SessionPhase.MAY_STOP) }
        // Coming back in the same session gives merged with the same id, not a new started
        // session.
        game.restart().resume()
        eventually { messages.contains("""{"name":"ELApplicationStateChanged","params":{"state":"foreground"}}""") }
        eventually { messages.contains("""{"name":"ELSessionStateChanged","params":{"id":$id,"state":"merged"}}""") }
        // Stopped again so no activity is resumed when the task is removed below.
        game.pause().stop()

        // The task goes away with no activity resumed: the session stops at once.
        Robolectric.buildService(SessionService::class.java).create().get().onTaskRemoved(null)
        eventually { messages.contains("""{"name":"ELSessionStateChanged","params":{"id":$id,"state":"stopped"}}""") }
        // The stopped message and a session state of 104 must both appear.
        assertEquals(104, sessions.session.state)
    }

    /**
     * Polls every 10 ms for up to 20 s, idling the main looper each time. A failure lists every
     * message collected.
     */
    private fun eventually(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertTrue("messages: $messages", condition())
    }
}
