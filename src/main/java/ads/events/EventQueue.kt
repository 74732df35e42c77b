package ads.events

/** Queued events, sent on when drained. */
interface EventQueue {
    fun drain()
}
