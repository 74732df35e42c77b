/*
 * A CampaignPresenter that passes its campaign, services, settings and controller to the
 * superclass unchanged and reports type 3.
 */
package lanvitec

import app.campaign.InterstitialPlayableCampaignInfo
import app.services.ServiceBundle
import app.lanvitec.CampaignPresenter
import com.lorrafen.lanvitec.controller.LanviTecControllerImpl
import lanvitec.settings.LanviTecConfig

public class LanviTecTypeThree internal constructor(
    campaign: InterstitialPlayableCampaignInfo,
    services: ServiceBundle,
    settings: LanviTecConfig,
    controller: LanviTecControllerImpl,
) : CampaignPresenter(campaign, services, settings, controller) {

    /**
     * Fixed value returned for every instance of this class.
     */
    override val type: Int = 3
}
