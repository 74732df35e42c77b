package interstitial

import app.interstitial2.StateProvider
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicBoolean

/** Lets one full-screen ad of a format ([kind] 0 interstitial, 1 rewarded) show at a time. */
class ShowGate(val kind: Int) : StateProvider {
    private val showing = AtomicBoolean(false)
    private val free = BehaviorSubject.createDefault(true)

    /** True when no ad of this format is showing; it then counts as showing until [close]. */
    fun tryOpen(): Boolean = showing.compareAndSet(false, true).also { if (it) free.onNext(false) }

    fun close() {
        if (showing.getAndSet(false)) free.onNext(true)
    }

    val isShowing: Boolean get() = showing.get()

    /** The state of the format's current ad (the RewardedImpl state codes), last one first. */
    private val states = BehaviorSubject.create<Int>()

    fun asObservable(): Observable<Int> = states.hide()

    /** Same as [updateState], under the relay name the rewarded state handler uses. */
    fun accept(state: Int) = updateState(state)

    override fun observe(): Observable<Boolean> = free.distinctUntilChanged()

    /**
     * A requested or shown ad opens the gate; an expired, failed, closed or destroyed one closes
     * it (the rewarded format uses 6 for its reward, not its close).
     */
    override fun updateState(state: Int) {
        states.onNext(state)
        when {
            state == 2 || state == 3 -> tryOpen()
            state == 1 || state == 4 || state == 7 || (state == 6 && kind == 0) -> close()
        }
    }
}
