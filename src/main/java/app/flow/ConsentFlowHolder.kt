package app.flow

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow

/** The ML counts' two switches, config ([first]) and consent ([second]), and their combination. */
internal class ConsentFlowHolder {
    val first = AtomicBoolean(false)
    val second = AtomicBoolean(false)
    val state = MutableStateFlow(false)

    fun isBothSet(): Boolean = first.get() && second.get()
}
