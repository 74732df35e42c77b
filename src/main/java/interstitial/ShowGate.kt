package interstitial

import java.util.concurrent.atomic.AtomicBoolean

/** Lets one full-screen ad of a format ([kind] 0 interstitial, 1 rewarded) show at a time. */
class ShowGate(val kind: Int) {
    private val showing = AtomicBoolean(false)

    /** True when no ad of this format is showing; it then counts as showing until [close]. */
    fun tryOpen(): Boolean = showing.compareAndSet(false, true)

    fun close() {
        showing.set(false)
    }

    val isShowing: Boolean get() = showing.get()
}
