package crosspromoads

import app.campaign.RewardedPlayableCampaignInfo
import app.lanvitec.CampaignPresenter
import app.services.ServiceBundle
import com.lorrafen.lanvitec.controller.LanviTecControllerImpl
import lanvitec.settings.LanviTecConfig

/**
 * Presents a rewarded cross-promo campaign (type code 2). All other behaviour comes from
 * [CampaignPresenter].
 */
internal class LanviTecRewardedAd(
    campaign: RewardedPlayableCampaignInfo,
    services: ServiceBundle,
    settings: LanviTecConfig,
    controller: LanviTecControllerImpl,
) : CampaignPresenter(campaign, services, settings, controller) {

    override val type: Int = 2
}
