package analytics

import io.reactivex.subjects.CompletableSubject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Firebase starts only once the user's consent allows it: whether that consent was given, whether
 * Firebase was initialized, and a signal that completes when it was.
 */
object FirebaseState {

    @JvmField
    val consentGiven = AtomicBoolean(false)

    @JvmField
    val initialized = AtomicBoolean(false)

    @JvmField
    val initialization: CompletableSubject = CompletableSubject.create()
}
