package flows

import kotlinx.coroutines.flow.MutableStateFlow

/** Makes the state holders of the wiring: kotlinx state flows. */
object States {
    @JvmStatic
    fun <T> create(initial: T): MutableStateFlow<T> = MutableStateFlow(initial)
}
