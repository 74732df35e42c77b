package app.functions

import io.reactivex.functions.Consumer as e_2

/**
 * Kotlin function adapted to the Rx consumer interface.
 */
internal class ConsumerAdapter(private val action: (Any?) -> Any?) : e_2<Any?> {
    override fun accept(value: Any?) {
        // The action's return value is discarded, and anything it throws reaches the caller.
        action(value)
    }
}
