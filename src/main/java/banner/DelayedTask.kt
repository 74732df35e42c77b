package banner

import app.lifecycle.OneTimeTimer
import app.state.AppStateProvider
import coroutines.CoroutineScopes
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.BannerLog
import java.util.logging.Level

/**
 * A delayed banner load: [schedule] runs [action] once after the given time, counting only time in
 * the foreground. [timer] is set while a load waits.
 */
class DelayedTask(
    private val appState: AppStateProvider,
    private val action: () -> Unit,
    private val tag: String,
) {
    var timer: OneTimeTimer? = null
        private set

    init {
        // A waiting timer stops when the app goes to the background (100) and goes on in the
        // foreground (101).
        appState.createStateFlow(false)
            .onEach { state -> if (state == 101) timer?.start() else timer?.stop() }
            .launchIn(CoroutineScopes.sharedScope)
    }

    /** Replaces any waiting load with one that runs after [delayMillis]. */
    fun schedule(delayMillis: Long) {
        cancel()
        if (BannerLog.isEnabled) BannerLog.logger.log(Level.FINE, "$tag Schedule in $delayMillis")
        val next = OneTimeTimer(delayMillis, BannerLog) {
            timer = null
            action()
        }
        timer = next
        if (appState.isForeground) next.start()
    }

    fun cancel() {
        timer?.let {
            if (BannerLog.isEnabled) BannerLog.logger.log(Level.FINE, "$tag Cancel")
            it.stop()
        }
        timer = null
    }
}
