package interstitial

import adevents.AdEventListener

/** Moves a cross-promo interstitial to shown (3) when its screen opens and to closed (6) when it closes; it grants no reward. */
internal class LanviTecListener(private val interstitial: NetworkInterstitial) : AdEventListener {
    override fun onShow() {
        interstitial.changeState(3)
    }

    override fun onReward() = Unit

    override fun onClose() {
        interstitial.changeState(6)
    }
}
