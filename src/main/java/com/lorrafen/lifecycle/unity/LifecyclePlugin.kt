/*
 * Forwards application and session state changes as Unity events. LifecycleInit starts two
 * collectors: the app tracker's state flow, mapped to "background" or "foreground", and the
 * session manager's state changes, mapped to the current session's id and state name. Each value
 * is sent as a UnityEvent; an error is logged at SEVERE and ends that stream. Both run in the
 * default coroutine scope on the plugin dispatcher, and each call launches new collectors, so
 * repeated calls send every event more than once.
 */
package com.lorrafen.lifecycle.unity

import app.money.AppLifecycleTracker
import com.lorrafen.unity.PluginDispatchers
import com.lorrafen.unity.UnityEvent
import java.util.logging.Level
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus
import lifecycle2.LifecycleImpl
import lifecycle2.ActivityTrackerRegistry as LifecycleModule
import coroutines.CoroutineScopes
import app.modules2.LifecycleModule as LifecycleLog
import app.session2.SessionBase as SessionData
import app.session2.SessionManager

object LifecyclePlugin {

    @JvmField
    val session: LifecycleModule = LifecycleImpl.get()

    @JvmStatic
    fun LifecycleInit() {
        // Only flag 100 maps to "background"; any other value, including unexpected ones, is
        // reported as "foreground".
        val lifecycle = session as LifecycleImpl

        (lifecycle.applicationTracker as AppLifecycleTracker)
            .createStateFlow(false)
            .map { stateFlag ->
                if (stateFlag == 100) {
                    "background"
                } else {
                    "foreground"
                }
            }
            .onEach { state ->
                UnityEvent("ELApplicationStateChanged")
                    .put("state", state)
                    .send()
            }
            .catch {
                // After catch runs, the flow has completed, so no further app state changes are
                // forwarded.
                val logger = LifecycleLog.log
                if (logger.enabled) {
                    logger.logger.log(Level.SEVERE, "Error received in stream ELApplicationStateChanged", it)
                }
            }
            .launchIn(CoroutineScopes.defaultScope + PluginDispatchers.dispatcher)

        (lifecycle.sessionTracker as SessionManager)
            .observeState()
            .map {
                ((session as LifecycleImpl).sessionTracker as SessionManager).session
            }
            .onEach { session ->
                val state = when ((session as SessionData).state) {
                    // The session is re-read from the manager in map, so the event reports the
                    // session current when the change is processed; codes outside 101–104 are sent
                    // as "UNKNOWN" rather than dropped.
                    101 -> "started"
                    102 -> "may_stop"
                    103 -> "merged"
                    104 -> "stopped"
                    else -> "UNKNOWN"
                }

                UnityEvent("ELSessionStateChanged")
                    .put("id", session.sessionId)
                    .put("state", state)
                    .send()
            }
            .catch {
                // As above, an error stops all later session events for this collector.
                val logger = LifecycleLog.log
                if (logger.enabled) {
                    logger.logger.log(Level.SEVERE, "Error received in stream ELSessionStateChanged", it)
                }
            }
            .launchIn(CoroutineScopes.defaultScope + PluginDispatchers.dispatcher)
    }

    @JvmStatic
    fun GetCurrentSessionId(): Int {
        // Returns the id of the manager's current session, the same id sent in
        // ELSessionStateChanged events.
        return ((session as LifecycleImpl).sessionTracker as SessionManager).session.sessionId
    }
}
