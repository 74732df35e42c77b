package ads.campaign

import app.campaign.CampaignInfo
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2

data class CampaignSuccess(val campaignInfo: CampaignInfo) : q_2() {
    /**
     * Overrides the generated toString so logs print "Success(...)" rather than the class name.
     */
    override fun toString(): String {
        return "Success(campaignInfo=$campaignInfo)"
    }
}
