/*
 * Bridges an Android OutcomeReceiver to a suspended coroutine. The first result or error resumes
 * the continuation, and the inherited AtomicBoolean flag makes every later callback a no-op. This
 * matters because a continuation may be resumed only once.
 */
package app.bundle

import android.os.OutcomeReceiver
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ContinuationOutcomeReceiver<T>(
    private val continuation: Continuation<T>
) : OutcomeReceiver<T, Throwable>, AtomicBoolean(false) {

    override fun onResult(result: T) {
        if (compareAndSet(false, true)) {
            continuation.resume(result)
        }
    }

    override fun onError(error: Throwable) {
        if (compareAndSet(false, true)) {
            continuation.resumeWithException(error)
        }
    }

    override fun toString(): String = "ContinuationOutcomeReceiver(outcomeReceived = ${get()})"
}
