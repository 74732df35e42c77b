package battery.timer

import android.os.SystemClock
import io.reactivex.disposables.SerialDisposable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The battery consumption intervals of [interval] ms: [startAction] opens one, [endAction] ends
 * it. While [started], the ticks of [subscription] end the open interval and open the next; a
 * stop keeps in [remaining] the time left until the next tick.
 */
class BatteryTimer(
    val interval: Long,
    val startAction: () -> Unit,
    val endAction: () -> Unit,
) {
    val started = AtomicBoolean(false)

    /** When the running period began (elapsedRealtime). */
    var startTime: Long = 0L

    /** The time from [startTime] to the next tick. */
    var remaining: Long = interval

    /** The tick subscription; setting another one, or null, disposes the previous. */
    val subscription = SerialDisposable()

    fun onTick() {
        endAction()
        startTime = SystemClock.elapsedRealtime()
        remaining = interval
        startAction()
    }
}
