package config.flow

import Jf.b_2

/**
 * Callers pass kind 0 from ConfigRepository and 1 from DelayedFlowCollector.
 */
class OnNextReference(
    private val receiver: b_2<AppConfig>,
    private val kind: Int
) : suspend (AppConfig) -> Unit {

    // Both reference kinds forward the received config to the relay.
    override suspend fun invoke(value: AppConfig) {
        when (kind) {
            0 -> receiver.b(value)
            else -> receiver.b(value)
        }
    }
}
