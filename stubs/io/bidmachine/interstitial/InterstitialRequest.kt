// Stand-in for io.bidmachine.interstitial.InterstitialRequest: an interstitial request with its
// price floors.
package io.bidmachine.interstitial

import io.bidmachine.AdRequest
import io.bidmachine.PriceFloorParams

class InterstitialRequest private constructor(priceFloorParams: PriceFloorParams?) : AdRequest(priceFloorParams) {
    /**
     * Only floors can be set here; BidMachine's builder also takes targeting parameters.
     */
    class Builder {
        private var priceFloorParams: PriceFloorParams? = null

        fun setPriceFloorParams(params: PriceFloorParams): Builder {
            priceFloorParams = params
            return this
        }

        fun build(): InterstitialRequest = InterstitialRequest(priceFloorParams)
    }
}
