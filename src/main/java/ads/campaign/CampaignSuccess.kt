/*
 * Successful campaign result wrapping one CampaignInfo, printed as Success(campaignInfo=...).
 */
package ads.campaign

import app.campaign.CampaignInfo
data class CampaignSuccess(val campaignInfo: CampaignInfo) : CampaignResult() {
    override fun toString(): String {
        return "Success(campaignInfo=$campaignInfo)"
    }
}
