/*
 * Waits the given number of seconds, then emits Unit on the consent manager's events flow. If the
 * delay throws, including on cancellation, the stack trace is printed and nothing is emitted.
 */
package app.interstitial2

import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit

class DelayedEmitter(private val delaySeconds: Int, private val owner: ConsentManager) {
    suspend fun emitAfterDelay() {
        try {
            delay(TimeUnit.SECONDS.toMillis(delaySeconds.toLong()))
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        try {
            owner.events.emit(Unit)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
