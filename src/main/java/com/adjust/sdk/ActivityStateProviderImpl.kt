/*
 * Exposes the Adjust SDK's activity state as an ActivityStateProxy by reading the SDK's private
 * activityHandler field and calling its private updateActivityStateI method through reflection.
 * Construction looks up the handler first. If the handler's state is not available yet, it polls
 * on the computation scheduler and stores the first proxy it gets. getState asks the handler to
 * refresh with the current time, then returns the proxy held in state. The companion helpers only
 * run a lambda, and LambdaConsumer and LambdaFilter call them.
 */
package com.adjust.sdk

import android.annotation.SuppressLint
import billing2.FunctionAdapter
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import logging.DebugLogger
import java.util.concurrent.TimeUnit
import java.util.logging.Level

internal class ActivityStateProviderImpl(
    private val adjustInstance: AdjustInstance = Adjust.getDefaultInstance(),
    private val logger: DebugLogger,
) : ActivityStateProvider {

    /**
     * The polling thread writes this and getState callers read it, hence volatile. It stays null
     * until the reflective lookup finds a handler, and once set it is never cleared.
     */
    @Volatile
    private var activityHandler: ActivityHandler? = null
    /**
     * Starts as a proxy over a fresh ActivityState, so getState never returns null before the
     * handler is ready.
     */
    @Volatile
    private var state: ActivityStateProxy = ActivityStateProxy(ActivityState())

    /**
     * The lookup must run first so that subscribeForActivityUpdates can take the direct path when
     * the handler already has a state.
     */
    init {
        tryInitActivityHandler()
        subscribeForActivityUpdates()
    }

    @SuppressLint("CheckResult")
    private fun subscribeForActivityUpdates() {
        val activityState = activityHandler?.activityState
        if (activityState != null) {
            state = ActivityStateProxy(activityState)
        } else {
            // Polls every 500 ms until the Adjust activity handler exposes its state.
            val ticks = Observable.interval(500L, 500L, TimeUnit.MILLISECONDS, Schedulers.computation())
                .startWith(0L)
            // Each tick, including the immediate 0 from startWith, retries the lookup, which
            // returns at once after the handler is set. A reflection exception thrown here ends
            // the stream in the error consumer.
            val ticksWithInit = ticks.doOnNext(LambdaConsumer(0) { tryInitActivityHandler() })
            // Drops ticks until the handler exists and its activityState is non-null.
            val readyTicks = ticksWithInit.filter(FunctionAdapter(0) { activityHandler?.activityState != null })
            // The !! relies on the filter above, which passes only once activityHandler is
            // non-null, and the field is never reset after that.
            val proxies = readyTicks.map(LambdaFilter(0) { activityHandler!!.activityState.run(::ActivityStateProxy) })
            // Completes after the first ready proxy, which disposes the interval and stops the
            // polling; the subscription handle is not kept.
            val firstProxy = proxies.firstElement()
            firstProxy.subscribe(
                LambdaConsumer(1) { state = it as ActivityStateProxy },
                LambdaConsumer(2) { error ->
                    val level = Level.SEVERE
                    if (logger.enabled) {
                        logger.delegate.log(level, "Unable to get Adjust Activity State", error as Throwable)
                    }
                }
            )
        }
    }

    /**
     * Reads the Adjust instance's private activityHandler field. A null or non-ActivityHandler
     * value leaves the field null so that a later call retries. A missing field throws
     * NoSuchFieldException.
     */
    private fun tryInitActivityHandler() {
        if (activityHandler != null) return

        val field = adjustInstance.javaClass.getDeclaredField("activityHandler")
        field.isAccessible = true
        activityHandler = (field[adjustInstance] as? ActivityHandler)
    }

    /**
     * Calls the handler's private updateActivityStateI(long) with the current wall-clock time in
     * milliseconds. It does nothing while no handler has been found, and reflection exceptions
     * reach the caller of getState.
     */
    private fun updateActivityState() {
        tryInitActivityHandler()
        if (activityHandler != null) {
            val updateActivityStateInternalMethod = activityHandler!!.javaClass.getDeclaredMethod(
                "updateActivityStateI",
                java.lang.Long.TYPE
            )
            updateActivityStateInternalMethod.isAccessible = true
            updateActivityStateInternalMethod.invoke(activityHandler, System.currentTimeMillis())
        }
    }

    /**
     * Runs the refresh before reading timeSpentSeconds, so the logged value is read after the
     * update call.
     */
    override fun getState(): ActivityStateProxy {
        updateActivityState()
        val level = Level.FINE
        if (logger.enabled) {
            val message = "Adjust activity state updated, time spent: ${state.timeSpentSeconds}"
            logger.delegate.log(level, message)
        }
        return state
    }

    /**
     * Each helper invokes the handler with the value. mapStateProxy and testState also cast the
     * result, throwing ClassCastException on a wrong type.
     */
    companion object {
        @JvmStatic
        fun mapStateProxy(value: Any?, handler: (Any?) -> Any?): ActivityStateProxy =
            handler(value) as ActivityStateProxy

        @JvmStatic
        fun testState(value: Any?, handler: (Any?) -> Any?): Boolean =
            handler(value) as Boolean

        @JvmStatic
        fun acceptTick(value: Any?, handler: (Any?) -> Any?) {
            handler(value)
        }

        @JvmStatic
        fun acceptProxyUpdate(value: Any?, handler: (Any?) -> Any?) {
            handler(value)
        }

        @JvmStatic
        fun acceptState(value: Any?, handler: (Any?) -> Any?) {
            handler(value)
        }
    }
}
