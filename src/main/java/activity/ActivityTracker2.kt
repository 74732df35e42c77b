/*
 * Receives activity lifecycle callbacks, keeps each activity in an ordered map keyed by its hash
 * code with its latest state, and publishes (state, activity) pairs on a shared flow. State
 * changes go through onStateChanged, which cancels any pending delayed focus-loss report first, so
 * blocked only surfaces if nothing else happens within a second. A resumed activity gets a focus
 * observer that turns window focus into blocked or resumed events; pausing removes it. Lookups
 * scan the map from its last key to its first and skip activities already garbage-collected.
 */
package activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.SparseArray
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import java.util.logging.Level
import app.modules2.LifecycleModule as LifecycleLogs
import coroutines.CoroutineScopes
import utils.OrderedMap

/**
 * Tracks activity lifecycle states (created 100, started 101, resumed 102,
 * paused 200, stopped 201, destroyed 202) and window focus
 * (blocked 300, unblocked 301).
 */
class ActivityTracker2 : ActivityTracker, Application.ActivityLifecycleCallbacks {

    /**
     * Both counters are clamped at zero on pause and stop, so an unmatched callback cannot drive
     * them negative.
     */
    var resumedCount: Int = 0
        private set
    private var startedCount: Int = 0

    /**
     * Set from the stopping activity and cleared on the next start, so it is true only between a
     * configuration-change stop and the following start.
     */
    private var changingConfigurations = false

    internal var transitionJob: Job? = null

    /**
     * No replay and 128 buffered slots with DROP_OLDEST, so tryEmit never suspends or fails; a
     * slow collector loses the oldest events instead.
     */
    private val events =
        MutableSharedFlow<Pair<Int, Activity>>(0, 128, BufferOverflow.DROP_OLDEST)

    val activities = OrderedMap<Int, ActivityEntry>()
    private val dispatcher = CoroutineScopes.sharedScope
    private val focusObservers = SparseArray<ActivityFocusObserver>()


    override fun observeStates(vararg states: Int): Flow<Activity> {
        return events.asSharedFlow()
            .filter { states.isEmpty() || states.contains(it.first) }
            .map { it.second }
            .onStart {
                // A new collector first gets the latest matching live activity, so it sees the
                // current state without waiting for the next event; empty states match any
                // activity.
                findActivity(activities, states, null)?.let { activity ->
                    emit(activity)
                }
            }
    }

    override fun getAnyActivity(): Activity? = findActivity(
        activities,
        IntArray(0),
        null
    )

    /**
     * 102 is the resumed state.
     */
    override fun getResumedActivity(): Activity? =
        findActivity(
            activities,
            intArrayOf(102),
            null
        )

    override fun getEvents() = events

    override fun getHasStartedActivities(): Boolean = startedCount > 0

    override fun getChangingConfigurations(): Boolean = changingConfigurations

    /**
     * Belirtilen state'lerde activity var mı yok mu
     */
    @Synchronized
    fun findActivity(
        map: OrderedMap<Int, ActivityEntry>,
        states: IntArray,
        predicate: ((Activity) -> Boolean)?
    ): Activity? {
        for (index in map.size - 1 downTo 0) {
            val key: Int = map.keyList[index]!!
            // entry.state is the last state written by emitState, which is what the states filter
            // is checked against.
            val entry = map[map.keyList[index]]!!
            val activity = entry.activityRef.get()
            if (activity != null &&
                (states.isEmpty() || states.contains(entry.state)) &&
                (predicate == null || predicate.invoke(activity))
            ) {
                return activity
            }
        }
        return null
    }

    private fun saveInstanceState(activity: Activity, outState: Bundle) {
        // Nothing is saved.
    }

    internal fun onStateChanged(activity: Activity, state: Int) {
        // Any new state cancels a pending blocked report, whatever the new state is.
        transitionJob?.cancel()
        transitionJob = null

        when (state) {
            // blocked is reported after a delay, unless another state comes first
            300 -> {
                // Example: focus lost at t=0 and regained at t=400 ms; the 301 cancels this job
                // and emits 102, so no 300 is ever emitted.
                transitionJob = dispatcher.launch {
                    delay(1000)
                    emitState(activity, state)
                }
            }//end of blocked.
            // unblocked is reported as resumed
            301 -> {
                emitState(activity, 102)
            }//end of unblocked.
            else -> emitState(activity, state)

        }
    }

    private fun emitState(activity: Activity, state: Int) {
        if (LifecycleLogs.debugLogger.enabled)
            LifecycleLogs.debugLogger.logger.log(
                Level.INFO, "[Activity] ${when (state) {
                    100 -> "Created"
                    101 -> "Started"
                    102 -> "Resumed"
                    200 -> "Paused"
                    201 -> "Stopped"
                    202 -> "Destroyed"
                    300 -> "Blocked"
                    301 -> "Unblocked"
                    else -> "NotImplemented"
                }} : ${activity.javaClass.simpleName}"
            )

        // On destroy the entry is already removed, so 202 is emitted but never stored.
        activities.get(activity.hashCode())?.state = state
        events.tryEmit(Pair(state, activity))
    }

    @Synchronized
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Keyed by hashCode; a second activity with an equal hash replaces the earlier entry.
        activities.put(activity.hashCode(), ActivityEntry(activity))
        onStateChanged(activity, 100)
    }

    @Synchronized
    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity.hashCode())
        onStateChanged(activity, 202)
    }

    @Synchronized
    override fun onActivityPaused(activity: Activity) {
        if (--resumedCount < 0) resumedCount = 0
        onStateChanged(activity, 200)
        stopFocusObserver(activity)
    }

    @Synchronized
    override fun onActivityResumed(activity: Activity) {
        resumedCount++
        onStateChanged(activity, 102)
        // Any previous observer for this activity is detached first so two listeners never report
        // focus for the same window.
        stopFocusObserver(activity)
        focusObservers.put(
            activity.hashCode(),
            ActivityFocusObserver(activity) { focused ->
                onStateChanged(
                    activity,
                    300.takeIf { focused != true }
                        ?: 301
                )
            }
        )
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        saveInstanceState(activity, outState)
    }

    @Synchronized
    override fun onActivityStarted(activity: Activity) {
        startedCount++
        onStateChanged(activity, 101)
        // Cleared after the started event, so collectors of 101 still see the flag from the
        // preceding stop.
        changingConfigurations = false
    }

    @Synchronized
    override fun onActivityStopped(activity: Activity) {
        if (--startedCount < 0) startedCount = 0
        // Recorded before emitting 201 so collectors of the stopped event can read whether it was
        // a configuration change.
        changingConfigurations = activity.isChangingConfigurations
        onStateChanged(activity, 201)
    }

    private fun stopFocusObserver(activity: Activity) {
        val key = activity.hashCode()
        focusObservers.get(key)?.apply {
            activityRef.get()?.let {
                it.window.decorView.rootView.viewTreeObserver
                    ?.removeOnWindowFocusChangeListener(focusListener)
            }
            // Clearing the reference after removal keeps the detached observer from holding the
            // activity.
            activityRef.clear()
            focusObservers.remove(key)
        }
    }

}//end of class.
