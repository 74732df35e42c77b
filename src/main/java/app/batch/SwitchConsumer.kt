package app.batch

import app.abtest.AbTestRegistry

/**
 * Forwards every value to target; kind 26 first touches AbTestRegistry.component.
 */
class SwitchConsumer(
    private val kind: Int,
    private val target: (Any?) -> Unit,
) : of.e_2<Any> {
    override fun accept(value: Any) {
        when (kind) {
            26 -> {
                // Reads the shared component (initializing the registry) before forwarding.
                AbTestRegistry.component
                target(value)
            }
            else -> target(value)
        }
    }
}
