package app.completion

import app.rx.EventRelay

/**
 * Tells its subscribers that a piece of work completed: one Unit on [events] each time.
 */
class CompletionNotifier {
    val events = EventRelay<Unit>()
}
