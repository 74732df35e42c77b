/*
 * Builds a playable campaign info from a campaign DTO. The type chosen at construction picks the
 * kind: 0 for interstitial, 1 for main and any other value for rewarded. Each kind passes its own
 * code (3, 1 or 2) to validateAndBuild. A DTO that is not a PlayableCampaignDto gives null for
 * every type. Only the main kind checks the session fields, and a failed check throws
 * IllegalArgumentException before validateAndBuild is called.
 */
package app.request.factory

import app.campaign.InterstitialPlayableCampaignInfo
import app.campaign.MainPlayableCampaignInfo
import app.campaign.PlayableCampaignInfo
import app.campaign.RewardedPlayableCampaignInfo
import ads.promo.CampaignDto
import ads.promo.PlayableCampaignDto
import ui.link.AdEventHelper

class RequestFactory(
    val helper: AdEventHelper,
    val type: Int
) : CampaignInfoFactory {

    override fun create(dto: CampaignDto): PlayableCampaignInfo? {
        var result: PlayableCampaignInfo? = null

        when (type) {
            0 -> {
                if (dto is PlayableCampaignDto) {
                    val base = helper.validateAndBuild(dto, 3)
                    result = InterstitialPlayableCampaignInfo(base)
                }
            }
            1 -> {
                if (dto is PlayableCampaignDto) {
                    // A missing session field counts as 0 and so fails its check; for example,
                    // sessionStart 1 throws "start is not valid".
                    val start = dto.sessionStart ?: 0
                    require(start >= 2) { "start is not valid" }

                    val interval = dto.sessionInterval ?: 0
                    require(interval >= 1) { "interval is not valid" }

                    val count = dto.sessionCount ?: 0
                    require(count >= 1) { "count is not valid" }

                    // The base is built only after all three session values pass, so an invalid
                    // DTO never reaches validateAndBuild here.
                    val base = helper.validateAndBuild(dto, 1)
                    result = MainPlayableCampaignInfo(start, interval, count, base)
                }
            }
            else -> {
                if (dto is PlayableCampaignDto) {
                    val base = helper.validateAndBuild(dto, 2)
                    result = RewardedPlayableCampaignInfo(base)
                }
            }
        }

        return result
    }
}
