/*
 * Ties screenshot observation to the app's lifecycle for as long as the holder exists. On
 * construction, each app state value from AppLifecycleTracker goes to startObserving through
 * transformLatest. The flow is collected on the background dispatcher. subscription holds the job
 * that startObserving creates, and unregisterObserver removes it from ScreenshotRegistry. appState
 * must be an AppLifecycleTracker, or the cast in init throws.
 */
package app.screenshot

import android.content.ContentResolver

import coroutineutil.FlowUtils

import asyncflow.CatchFlow

import app.state.AppStateProvider

import app.money.AppLifecycleTracker

import app.cache.AnalyticsHolder as AnalyticsHub

import dispatchers.CoroutineDispatchers

import jobs.ScopedJob

import screenshotlogs.ScreenshotLoggers

import registry.ScreenshotRegistry

import java.util.logging.Level

internal class ScreenshotObserverHolder(
    appState: AppStateProvider,
    resolver: ContentResolver,
    val tracker: AnalyticsHub
) {

    val observer: ScreenshotObserver = ScreenshotObserver(resolver)
    var subscription: ScopedJob? = null

    init {
        val states = (appState as AppLifecycleTracker).createStateFlow(true)
        val observedStates = FlowUtils.transformLatest(
            { state: Int -> startObserving(this@ScreenshotObserverHolder, state) },
            states
        )
        // On an upstream error, the current subscription is unregistered first, and then a warning
        // with the throwable is logged.
        val safeStates = CatchFlow(observedStates) { error: Throwable ->
            unregisterObserver(this@ScreenshotObserverHolder)
            val logChannel = ScreenshotLoggers.channel
            if (logChannel.isEnabled) {
                logChannel.logger.log(Level.WARNING, "Error on Screenshot observer", error)
            }
        }
        FlowUtils.collectIn(safeStates, CoroutineDispatchers.background)
    }

    companion object {

        @JvmStatic
        fun unregisterObserver(holder: ScreenshotObserverHolder) {
            // When no subscription exists yet, the registry is left untouched; the FINE message is
            // logged either way.
            holder.subscription?.let { ScreenshotRegistry.unregister(it) }
            val logChannel = ScreenshotLoggers.channel
            if (logChannel.isEnabled) {
                logChannel.logger.log(Level.FINE, "Screenshots observer unregistered")
            }
        }
    }
}
