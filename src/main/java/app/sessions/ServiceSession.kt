package app.sessions

import io.reactivex.disposables.Disposable

/**
 * A running session of a service: its [subscription] while it runs.
 */
class ServiceSession {
    var subscription: Disposable? = null
}
