/*
 * Serves as the one-argument callback for AppliesProvider, with the branch number choosing what a
 * call does. Branches 0 and 1 are the error and success ends of a refresh, and each resets the
 * owner's refresh guard before returning Unit. Branch 2 and every other number return a Single for
 * the requestRegion chain, taken from the guard's result for 2 and from the stored region
 * otherwise.
 */
package consent.applies

import consentlog.ConsentLogHolder
import io.reactivex.Single
import io.reactivex.SingleSource
import kotlin.jvm.internal.Lambda
import java.util.logging.Level

class AppliesRefreshHandler(
    val owner: AppliesProvider,
    val branch: Int,
) : Lambda<Any>(1),
    Function1<Any?, Any> {

    // Branch 2 waits for a running refresh, any other branch emits the stored region
    fun loadNext(unit: Unit): SingleSource<out Any> =
        when (branch) {
            2 -> owner.refreshGuard.resolveResult().toSingle { Unit }
            else -> Single.just(owner.regionSetting.get())
        }

    override fun invoke(p1: Any?): Any {
        when (branch) {
            0 -> {
                val error = p1 as Throwable
                if (ConsentLogHolder.isEnabled) {
                    ConsentLogHolder.log.logger.log(
                        Level.FINE,
                        "[AppliesProvider] Error on Applies refresh: ${error.message}"
                    )
                }
                // Without this reset every later refresh would be skipped as already in progress.
                owner.refreshGuard.reset()
                return Unit
            }

            1 -> {
                val appliesData = p1 as AppliesData
                if (ConsentLogHolder.isEnabled) {
                    ConsentLogHolder.log.logger.log(
                        Level.CONFIG,
                        "[AppliesProvider] Applies data updated, data=$appliesData"
                    )
                }

                // A server region is stored together with its source SERVER.
                owner.regionSourceSetting.set(ConsentSource.SERVER)
                owner.regionSetting.set(appliesData.region)
                owner.serverVendorListVersion.set(appliesData.gdprVendorListVersion)
                // The specification is written as a fixed 3, whatever the response holds.
                owner.serverVendorListSpecification.set(3)

                // A post force response emits on refreshTrigger before the guard is reset.
                if (appliesData.easyPostForce) {
                    owner.refreshTrigger.onNext(Unit)
                }

                // The guard is reset only after all settings are written.
                owner.refreshGuard.reset()
                return Unit
            }

            // An argument that is not Unit makes this cast throw a ClassCastException.
            2 -> return loadNext(p1 as Unit)

            else -> return loadNext(p1 as Unit)
        }
    }
}
