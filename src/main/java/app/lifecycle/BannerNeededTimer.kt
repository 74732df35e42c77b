package app.lifecycle

import If.e_2
import android.os.SystemClock
import app.analytics.AdsLogging
import app.ads.render3.ActionLambda
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import lf.d_2
import qf.f_2

/**
 * The first tick comes after remainingDelay (0 on the first start), then one every period.
 */
class BannerNeededTimer(
    period: Long,
    private val source: ActionLambda
) : Lifecycle {

    private val running = AtomicBoolean()
    private val subscription = d_2()

    private var startedAt = 0L
    private var period: Long = period
    private var remainingDelay = 0L

    fun setPeriod(period: Long) {
        if (this.period != period) {
            // The running state is read before stop() clears it, so only a timer that was running
            // gets restarted.
            val isRunning = running.get()
            // stop() runs while the old period is still set, so the saved phase is computed with
            // it.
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

        jf.m_2.m(
            remainingDelay,
            period,
            TimeUnit.MILLISECONDS,
            e_2.b
        )
            .o(kf.c_2.a())
            .t({ source.invoke() }, f_2.e, f_2.c)
            .also(subscription::a)
    }

    override fun stop() {
        if (!running.compareAndSet(true, false)) {
            val log = AdsLogging.instance
            if (log.enabled) {
                log.logger.log(Level.FINE, "[BannerNeeded] stop skipped, already stopped")
            }
            return
        }

        subscription.a(null)

        val elapsedTime = SystemClock.elapsedRealtime() - startedAt

        // Keep the phase of the periodic tick so a restart continues where it left off
        remainingDelay = if (elapsedTime >= remainingDelay) {
            // The first tick already fired. With remainingDelay 0, period 10000 and 23000ms
            // elapsed, 23000 % 10000 = 3000, so 7000ms remain.
            val cycles = elapsedTime - remainingDelay
            // A period of 0 makes the Long remainder throw ArithmeticException.
            period - (cycles % period)
        } else {
            // No tick has fired yet. With 4000ms left and 1500ms elapsed, 2500ms remain.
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
