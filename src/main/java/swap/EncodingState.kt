package swap

import app.lifecycle.OneTimeTimer

/**
 * Holds a banner's swap timer: [timer] is the pending one (at most one), [isRunning] says whether
 * timers may run now, and [onSwap] is what runs when the timer fires. [kind] 0 is the banner
 * controller's holder.
 */
class EncodingState(val kind: Int) {
    var timer: OneTimeTimer? = null

    var isRunning: Boolean = false

    var onSwap: (() -> Unit)? = null
}
