// Stand-in for io.bidmachine.AdRequest: the base of a BidMachine ad request, with the price floors
// it asks for and the mediation result the app reports back for it.
package io.bidmachine

open class AdRequest(val priceFloorParams: PriceFloorParams?) {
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
}
