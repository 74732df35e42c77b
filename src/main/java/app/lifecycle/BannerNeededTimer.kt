/*
 * Calls source on the main thread at a fixed period while started, and keeps the tick phase across
 * stop and start. start() schedules an RxJava interval whose first delay is remainingDelay. That
 * delay is 0 at first, so the first tick is immediate. stop() disposes the interval and computes
 * how long remains until the next tick. The running flag makes repeated start or stop calls log
 * and return.
 */
package app.lifecycle

import adslog.AdsLogging
import android.os.SystemClock
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.SerialDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

class BannerNeededTimer(
    period: Long,
    private val source: () -> Any?
) : Lifecycle {

    private val running = AtomicBoolean()
    private val subscription = SerialDisposable()

    private var startedAt = 0L
    private var period: Long = period
    private var remainingDelay = 0L

    /**
     * Stops before assigning the new period so the remaining delay is computed against the old
     * period, then restarts only if the timer was running.
     */
    fun setPeriod(period: Long) {
        if (this.period != period) {
            val isRunning = running.get()
            stop()
            this.period = period
            if (isRunning) {
                start()
            }
        }
    }

    override fun start() {
        if (!running.compareAndSet(false, true)) {
            val log = AdsLogging.instance
            if (log.enabled) {
                log.logger.log(Level.FINE, "[BannerNeeded] start skipped, already started")
            }
            return
        }

        startedAt = SystemClock.elapsedRealtime()

        val log = AdsLogging.instance
        if (log.enabled) {
            log.logger.log(Level.FINE, "[BannerNeeded] started, ${remainingDelay}ms left")
        }

        Observable.interval(
            remainingDelay,
            period,
            TimeUnit.MILLISECONDS,
            Schedulers.computation()
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ source.invoke() }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
            .also { subscription.set(it) }
    }

    override fun stop() {
        if (!running.compareAndSet(true, false)) {
            val log = AdsLogging.instance
            if (log.enabled) {
                log.logger.log(Level.FINE, "[BannerNeeded] stop skipped, already stopped")
            }
            return
        }

        // SerialDisposable.set disposes the current interval.
        subscription.set(null)

        val elapsedTime = SystemClock.elapsedRealtime() - startedAt

        // Keep the phase of the periodic tick so a restart continues where it left off
        remainingDelay = if (elapsedTime >= remainingDelay) {
            // For example, with period 1000, remainingDelay 300 and 2500ms elapsed, ticks fell at
            // 300, 1300 and 2300, so cycles is 2200 and the new delay is 1000 - 200 = 800. With
            // 2300 elapsed the result is a full 1000.
            val cycles = elapsedTime - remainingDelay
            period - (cycles % period)
        } else {
            // Stopped before the first tick: with 300 left and 100 elapsed, 200 remains.
            remainingDelay - elapsedTime
        }

        val log = AdsLogging.instance
        if (log.enabled) {
            log.logger.log(
                Level.FINE,
                "[BannerNeeded] stopped, ${elapsedTime}ms elapsed, ${remainingDelay}ms left"
            )
        }
    }
}
