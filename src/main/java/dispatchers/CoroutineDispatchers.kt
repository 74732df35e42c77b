package dispatchers

import kotlinx.coroutines.Dispatchers

/** The dispatchers the project's background work runs on. */
object CoroutineDispatchers {
    val background = Dispatchers.Default
}
