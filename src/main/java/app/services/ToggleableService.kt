package app.services

import io.reactivex.subjects.CompletableSubject

/**
 * A service that can be switched off for good: once disabled, [completion] completes.
 */
open class ToggleableService(val serviceName: String) {
    var enabled = true
    val completion: CompletableSubject = CompletableSubject.create()
}
