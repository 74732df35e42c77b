/*
 * Turns an app state value into the start or stop of screenshot tracking for a holder. When
 * tracking starts, each Uri from the observer's event flow is logged and reported to the holder's
 * analytics as an ad_screenshot_taken event. Values other than 100 and 101 have no effect.
 */
package app.screenshot

import android.net.Uri

import com.adjust.sdk.LambdaConsumer as a_2

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2

import app.ads.info.EventImpl

import app.util.AppUtils

import screenshotlogs.ScreenshotLoggers

import events.EventBus

import options.FlowOptions

import jobs.ScopedJob

import java.util.logging.Level

/**
 * Starts observing screenshots for the app state 101 and stops for the app state 100.
 */
internal fun startObserving(holder: ScreenshotObserverHolder, value: Int) {
    when (value) {
        101 -> {
            val events = EventBus.of(holder.observer).asFlow()
            val onScreenshot: (Uri) -> Unit = { uri ->
                val logChannel = ScreenshotLoggers.channel
                if (logChannel.isEnabled) {
                    logChannel.logger.log(Level.INFO, "New screenshot detected: $uri")
                }
                val tracker = holder.tracker
                val name = "ad_screenshot_taken"
                val bundle = AppUtils.createBundle(name, "name")
                q_2.k1(EventImpl(name, bundle), tracker.analytics)
            }
            // The job is stored so that state 100 or the error handler in ScreenshotObserverHolder
            // can later pass it to ScreenshotRegistry.unregister.
            holder.subscription = events.launchWith(
                a_2(11, onScreenshot as (Any?) -> Any?),
                FlowOptions.DEFAULT_ERROR_HANDLER,
                FlowOptions.EMPTY_ACTION
            ) as ScopedJob
            val logChannel = ScreenshotLoggers.channel
            if (logChannel.isEnabled) {
                logChannel.logger.log(Level.FINE, "Screenshots observer registered")
            }
        }
        100 -> ScreenshotObserverHolder.unregisterObserver(holder)
    }
}
