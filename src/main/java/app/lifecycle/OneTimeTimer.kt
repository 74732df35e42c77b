package app.lifecycle

import android.os.SystemClock
import app.analytics.AdsLogging
import app.tasks.BackgroundAction
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import lf.d_2
import sf.f_2

/**
 * One-shot countdown. The listener fires once after remainingMillis of started time, and
 * stop/start pause and resume it with the time still left.
 */
class OneTimeTimer(
    remainingMillis: Long,
    private val log: AdsLogging,
    private val listener: BackgroundAction
) : Lifecycle {

    private val started = AtomicBoolean()
    private val completed = AtomicBoolean()

    private val subscriptions = d_2()
    private var startedAt = 0L
    private var remainingMillis: Long = remainingMillis

    override fun start() {
        // Once fired, the timer never restarts, because nothing resets completed.
        if (completed.get()) {
            if (log.enabled) {
                log.logger.log(Level.FINE, "[OneTimeTimer] start skipped, already completed")
            }
            return
        }

        // The compare-and-set makes a second start a no-op while running.
        if (!started.compareAndSet(false, true)) {
            if (log.enabled) {
                log.logger.log(Level.FINE, "[OneTimeTimer] start skipped, already started")
            }
            return
        }

        startedAt = SystemClock.elapsedRealtime()

        if (log.enabled) {
            log.logger.log(Level.FINE, "[OneTimeTimer] started, ${remainingMillis}ms left")
        }
        val observer = f_2 {
            // completed is set before the listener runs, so start or stop called from inside it is
            // skipped.
            completed.set(true)
            listener.invoke()
        }
        jf.a_2.l(remainingMillis, TimeUnit.MILLISECONDS)
            .f(kf.c_2.a())
            .i(observer)
        subscriptions.a(observer)
    }

    override fun stop() {
        if (completed.get()) {
            if (log.enabled) {
                log.logger.log(Level.FINE, "[OneTimeTimer] stop skipped, already completed")
            }
            return
        }

        if (!started.compareAndSet(true, false)) {
            if (log.enabled) {
                log.logger.log(Level.FINE, "[OneTimeTimer] stop skipped, already stopped")
            }
            return
        }

        subscriptions.a(null)

        val elapsedTime = SystemClock.elapsedRealtime() - startedAt
        // For example, 5000ms left and stopped after 1200ms means the next start waits 3800ms.
        remainingMillis -= elapsedTime

        if (log.enabled) {
            log.logger.log(
                Level.FINE,
                "[OneTimeTimer] stopped, ${elapsedTime}ms elapsed, ${remainingMillis}ms left"
            )
        }
    }
}
