/*
 * Turns the stored cross-promo config into main, rewarded and interstitial placements. All three
 * factories share one helper. Each placement's campaigns go through build with that placement's
 * factory. The as? cast then drops any result that is not that placement's campaign type, so a
 * campaign built as another type is left out as well. The cache thresholds of the returned config
 * are both 0 and off.
 */
package lanvitec.parser

import ads.crosspromo.CrossPromoConfig
import ads.crosspromo.InterstitialPlacementConfig
import ads.crosspromo.MainPlacementConfig
import ads.crosspromo.RewardedPlacementConfig
import ads.promo.CampaignDto
import ads.promo.LanviTecConfigDto
import app.campaign.InterstitialPlayableCampaignInfo
import app.campaign.MainPlayableCampaignInfo
import app.campaign.PlayableCampaignInfo
import app.campaign.RewardedPlayableCampaignInfo
import app.request.factory.RequestFactory
import cacheconfig.CacheConfig
import cachelimit.CacheLimit
import java.util.logging.Level
import lanvitec.settings.LanviTecSettings
import logs.AppLogs
import ui.link.AdEventHelper

/**
 * Turns the stored cross-promo config into placements: a placement is on when its "enabled" is 1;
 * a campaign that does not validate is left out.
 */
class ResponseParser(val settings: LanviTecSettings) {

    private val helper = AdEventHelper(4)
    private val mainFactory = RequestFactory(helper, 1)
    private val rewardedFactory = RequestFactory(helper, 2)
    private val interstitialFactory = RequestFactory(helper, 0)

    /**
     * A null dto or a missing section gives a placement that is off, because null == 1 is false,
     * and that has no campaigns. Any value but 1 also leaves it off, so an enabled of 2 gives an
     * off placement.
     */
    fun parse(dto: LanviTecConfigDto?): CrossPromoConfig {
        val main = dto?.mainConfig
        val rewarded = dto?.rewardedConfig
        val interstitial = dto?.interstitialConfig
        return CrossPromoConfig(
            MainPlacementConfig(
                main?.enabled == 1,
                1,
                main?.campaigns.orEmpty().mapNotNull { build(it, mainFactory) as? MainPlayableCampaignInfo }
            ),
            RewardedPlacementConfig(
                rewarded?.enabled == 1,
                1,
                rewarded?.campaigns.orEmpty().mapNotNull { build(it, rewardedFactory) as? RewardedPlayableCampaignInfo }
            ),
            InterstitialPlacementConfig(
                interstitial?.enabled == 1,
                interstitial?.campaigns.orEmpty().mapNotNull { build(it, interstitialFactory) as? InterstitialPlayableCampaignInfo }
            ),
            // The thresholds are read with the placements by IndexedFlow kind 7 (app/tasks/DispatchingCollector, 8).
            CacheConfig(CacheLimit(0, false), CacheLimit(0, false))
        )
    }

    /**
     * Returns null for a null campaign or for one the factory rejects with
     * IllegalArgumentException. Any other exception passes up through parse to its caller.
     */
    private fun build(dto: CampaignDto?, factory: RequestFactory): PlayableCampaignInfo? {
        if (dto == null) return null
        return try {
            factory.create(dto)
        } catch (e: IllegalArgumentException) {
            val log = AppLogs.debugLogger
            // The warning is written only while the cross-promo logger lets SEVERE through.
            // Otherwise the campaign is dropped with no log line.
            if (log.enabled) log.logger.log(Level.WARNING, "Invalid campaign ${dto.promoId}: ${e.message}")
            null
        }
    }
}
