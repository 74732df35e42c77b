/*
 * Presents a main playable campaign through CampaignPresenter, passing every constructor argument
 * on unchanged and setting type to 1.
 */
package lanvitec.adapter

import app.campaign.MainPlayableCampaignInfo
import app.services.ServiceBundle
import app.lanvitec.CampaignPresenter
import com.lorrafen.lanvitec.controller.LanviTecControllerImpl
import lanvitec.settings.LanviTecConfig

internal class LanviTecBannerAdapter(
    campaignInfo: MainPlayableCampaignInfo,
    services: ServiceBundle,
    settings: LanviTecConfig,
    controller: LanviTecControllerImpl)
    : CampaignPresenter(campaignInfo, services, settings, controller) {

    override val type = 1
}
