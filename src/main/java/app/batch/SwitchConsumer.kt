package app.batch

import app.abtest.AbTestManager as AbTestRegistry

/**
 * Forwards every value to target; kind 26 first reads the shared A/B test manager.
 */
class SwitchConsumer(
    private val kind: Int,
    private val target: (Any?) -> Any?,
) : io.reactivex.functions.Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            26 -> {
                // Reads the shared manager (built at startup) before forwarding.
                AbTestRegistry.get()
                target(value)
            }
            else -> target(value)
        }
    }
}
