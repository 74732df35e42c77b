package config.flow

import io.reactivex.subjects.BehaviorSubject

/**
 * Callers pass kind 0 from ConfigRepository and 1 from DelayedFlowCollector.
 */
class OnNextReference(
    private val receiver: BehaviorSubject<AppConfig>,
    private val kind: Int
) : suspend (AppConfig) -> Unit {

    // Both reference kinds forward the received config to the relay.
    override suspend fun invoke(value: AppConfig) {
        when (kind) {
            0 -> receiver.onNext(value)
            else -> receiver.onNext(value)
        }
    }
}
