package coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The coroutine dispatchers the wiring names. */
object Dispatching {
    @JvmField
    val DEFAULT: CoroutineDispatcher = Dispatchers.Default
}
