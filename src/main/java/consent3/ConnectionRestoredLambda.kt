package consent3

import consent.applies.AppliesProvider
import consent.applies.ConsentSource
import io.reactivex.rxkotlin.subscribeBy

/**
 * Runs when the connection comes back after [ConsentManager] was built offline. Only a manually
 * set region leads to region detection, after which the identification IDs are updated; other
 * sources leave the change ignored.
 */
class ConnectionRestoredLambda(val owner: ConsentManager) : suspend (Any?) -> Unit {

    override suspend fun invoke(value: Any?) {
        if ((owner.regionProvider as AppliesProvider).regionSource == ConsentSource.MANUAL) {
            ConsentManager.detectRegion(owner).subscribeBy(onComplete = { ConsentManager.updateIds(owner) })
        }
    }
}
