package app.lanvitec.ui

import android.webkit.JavascriptInterface
import androidx.lifecycle.viewModelScope
import logs.AppLogs as LanviTecModule
import adevents.AdEventListener
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * JavascriptInterface methods run on a WebView background thread, not the main thread.
 */
internal class JsBridge(val viewModel: LanviTecViewModel) {
    /**
     * Invoked when the close button is clicked.
     */
    @JavascriptInterface
    fun closeClick() {
        val log = LanviTecModule.log
        if (log.enabled) {
            log.logger.log(Level.FINE, "Handling close button click from JS")
        }
        viewModel.showIfReady()
    }

    /**
     * Invoked when a CTA button is clicked.
     */
    @JavascriptInterface
    fun ctaClick() {
        val log = LanviTecModule.log
        if (log.enabled) {
            log.logger.log(Level.FINE, "Handling CTA click from JS")
        }
        // Launched in viewModelScope, so the click handling is cancelled when the view model is
        // cleared.
        viewModel.viewModelScope.launch {
            val click = CampaignClickCoroutine(viewModel)
            @Suppress("UNCHECKED_CAST")
            val activeTask = viewModel.activeClick as AtomicReference<Deferred<Unit>?>
            // Joins a click that is still being handled, else handles this one
            val running = activeTask.get()
            if (running != null) {
                running.await()
            } else {
                coroutineScope {
                    val task = async { click.run() }
                    activeTask.set(task)
                    // Clears the slot only if it still holds this task, so a newer task is never
                    // erased.
                    task.invokeOnCompletion { activeTask.compareAndSet(task, null) }
                    task.await()
                }
            }
        }
    }

    /**
     * Invoked to reward the user.
     */
    @JavascriptInterface
    fun getReward() {
        val log = LanviTecModule.log
        if (log.enabled) {
            log.logger.log(Level.FINE, "Handling reward from JS")
        }
        val adData = viewModel.campaign
        // Type 2 is a rewarded campaign
        if (adData.type != 2) {
            if (log.enabled) {
                log.logger.log(Level.SEVERE, "Can't reward a non-rewarded campaign")
            }
        } else {
            if (log.enabled) {
                log.logger.log(Level.CONFIG, "Campaign reward received")
            }
            val tracker = adData.listener
            if (tracker is AdEventListener) {
                // A tracker that is not an AdEventListener gets no reward callback.
                tracker.onReward()
            }
        }
    }
}
