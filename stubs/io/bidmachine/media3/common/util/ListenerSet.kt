// Stand-in for BidMachine's bundled media3 ListenerSet (io.bidmachine.media3.common.util): keeps the
// events queued for its listeners, each with its event flag.
package io.bidmachine.media3.common.util

class ListenerSet<T> {
    fun interface Event<T> {
        fun invoke(listener: T)
    }

    /** Events queued for the listeners, oldest first, each with its event flag. */
    val queuedEvents = ArrayDeque<Pair<Int, Event<T>>>()

    fun queueEvent(eventFlag: Int, event: Event<T>) {
        synchronized(queuedEvents) { queuedEvents.addLast(eventFlag to event) }
    }
}
