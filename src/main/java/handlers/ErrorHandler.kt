package handlers

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The exception handler that the shared coroutine scopes carry; kind tells the scopes apart. An
 * exception no coroutine caught is logged instead of ending the process.
 */
class ErrorHandler(val kind: Int) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("Coroutines", "Uncaught exception in scope $kind", exception)
    }
}
