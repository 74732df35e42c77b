package scopes

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/** The main thread as a coroutine context. */
class MainContext private constructor() {
    companion object {
        @JvmField
        val INSTANCE: CoroutineContext = Dispatchers.Main
    }
}
