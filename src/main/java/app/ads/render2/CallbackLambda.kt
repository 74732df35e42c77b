package app.ads.render2

import adnetwork.init.AdNetworkWrapper
import adnetwork.init.NetworkInitTracker

/**
 * The failure callback a network wrapper hands to its SDK: reports the failed initialization
 * (as [initType]) and moves the wrapper to its error state.
 */
class CallbackLambda(
    private val target: Any,
    private val startTime: Long,
    private val initType: Int,
) : (Exception) -> Unit {

    override fun invoke(error: Exception) {
        val wrapper = target as AdNetworkWrapper<*>
        NetworkInitTracker.reportInitFailure(
            wrapper.adNetwork, startTime, System.currentTimeMillis(), error.message.orEmpty(), initType
        )
        wrapper.onInitFailed(error)
    }
}
