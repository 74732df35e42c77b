package app.request.factory

import ads.promo.CampaignDto
import app.campaign.PlayableCampaignInfo

/** Builds one placement's campaign info from a campaign of the config. */
interface CampaignInfoFactory {
    fun create(dto: CampaignDto): PlayableCampaignInfo?
}
