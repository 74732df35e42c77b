package interstitial

import app.lanvitec.CampaignListener

/** Moves a cross-promo interstitial to shown (3) when its screen opens and to closed (6) when it closes. */
internal class LanviTecListener(private val interstitial: NetworkInterstitial) : CampaignListener {
    override fun onShow() {
        interstitial.changeState(3)
    }

    override fun onClose() {
        interstitial.changeState(6)
    }
}
