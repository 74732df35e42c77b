package app.interstitial2

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * The interstitial's force-close timer: [closeAfter] waits, then emits on [events], which the
 * holder's config flow hands to the controller. [job] is the running wait, launched in the
 * holder's scope ([scopeProvider]).
 */
class ConsentManager(val scopeProvider: ForceCloseConfigHolder) {

    val events = MutableSharedFlow<Unit>()

    val job = AtomicReference<Job?>(null)

    /** Waits [delayMillis] (in whole seconds), then emits. */
    suspend fun closeAfter(delayMillis: Long) {
        DelayedEmitter(TimeUnit.MILLISECONDS.toSeconds(delayMillis).toInt(), this).emitAfterDelay()
    }
}
