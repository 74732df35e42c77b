package battery.consumption

// Rx consumer that forwards every value to the wrapped function.
class FunctionConsumer(
    val index: Int,
    val handler: (Any?) -> Any?,
) : io.reactivex.functions.Consumer<Any?> {
    /**
     * Exceptions thrown by handler are not caught here, so they reach the Rx caller.
     */
    override fun accept(value: Any?) {
        handler(value)
    }
}
