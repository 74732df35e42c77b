/*
 * Runs listener once on the main thread after remainingMillis, with a countdown that can pause and
 * resume. stop() disposes the pending Completable timer and subtracts the elapsed time, so a later
 * start() waits only for the rest. Once the timer fires, completed is set and every later start or
 * stop just logs and returns.
 */
package app.lifecycle

import android.os.SystemClock
import adslog.AdsLogging
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.SerialDisposable
import io.reactivex.internal.observers.CallbackCompletableObserver

class OneTimeTimer(
    remainingMillis: Long,
    internal val log: AdsLogging,
    private val listener: () -> Any?
) : Lifecycle {

    private val started = AtomicBoolean()
    private val completed = AtomicBoolean()
    /**
     * These expose the AtomicBoolean objects themselves, so readers see live values; started stays
     * true after completion.
     */
    internal val isRunning get() = started
    internal val isCompleted get() = completed
    internal val onCompleted get() = listener

    private val subscriptions = SerialDisposable()
    private var startedAt = 0L
    private var remainingMillis: Long = remainingMillis

    override fun start() {
        if (completed.get()) {
            if (log.enabled) {
                log.logger.log(Level.FINE, "[OneTimeTimer] start skipped, already completed")
            }
            return
        }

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
        val observer = CallbackCompletableObserver {
            // completed is set before the listener runs, so start or stop calls made from inside
            // the listener are already ignored.
            completed.set(true)
            listener.invoke()
        }
        Completable.timer(remainingMillis, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        // The observer is itself the disposable held for stop().
        subscriptions.set(observer)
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

        subscriptions.set(null)

        val elapsedTime = SystemClock.elapsedRealtime() - startedAt
        // For example, with 5000ms left and a stop after 1200ms, 3800ms remain for the next
        // start().
        remainingMillis -= elapsedTime

        if (log.enabled) {
            log.logger.log(
                Level.FINE,
                "[OneTimeTimer] stopped, ${elapsedTime}ms elapsed, ${remainingMillis}ms left"
            )
        }
    }
}
