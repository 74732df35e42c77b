/*
 * Ignores the event's contents: kind 0 increments the shared counter, any other kind decrements
 * it.
 */
package snapshotmap

import compose.runtime.ViewEvent

class CounterAdjuster(private val kind: Int, private val counter: Counter) : Function1<ViewEvent, Unit> {

    override fun invoke(event: ViewEvent) {
        when (kind) {
            0 -> counter.count++
            else -> counter.count--
        }
    }
}
