// Stand-in for io.bidmachine.rewarded.RewardedRequest: a rewarded request with its price floors,
// and the mediation result the app reports back for it.
package io.bidmachine.rewarded

import io.bidmachine.PriceFloorParams

class RewardedRequest private constructor(val priceFloorParams: PriceFloorParams?) {
    /** null until the app reports the mediation result; then true for a win, false for a loss. */
    @Volatile
    var mediationWon: Boolean? = null
        private set

    fun notifyMediationWin() {
        mediationWon = true
    }

    fun notifyMediationLoss() {
        mediationWon = false
    }

    class Builder {
        private var priceFloorParams: PriceFloorParams? = null

        fun setPriceFloorParams(params: PriceFloorParams): Builder {
            priceFloorParams = params
            return this
        }

        fun build(): RewardedRequest = RewardedRequest(priceFloorParams)
    }
}
