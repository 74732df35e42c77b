package app.consent9

import io.reactivex.functions.Consumer as e_2

// Forwards every value to the wrapped function, whatever the index.
class ConsumerAdapter(val index: Int, handler: (Any?) -> Any?) : e_2<Any?> {
    val handler = handler
    /**
     * The handler's return value is discarded; only its side effects count.
     */
    override fun accept(t: Any?) {
        handler(t)
    }
}
