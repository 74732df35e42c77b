package app.lanvitec

/** A presented cross-promo campaign; [type] is its type code: 1 main, 2 rewarded, 3 interstitial. */
interface CampaignView {
    val type: Int
}
