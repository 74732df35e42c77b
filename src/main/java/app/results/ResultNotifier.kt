package app.results

import app.rx.EventRelay

/**
 * Tells its subscribers that a result is ready: one Unit on [events] each time.
 */
class ResultNotifier {
    val events = EventRelay<Unit>()
}
