package app.bid

import ads.consent.ConsentUtils
import app.ads.AdFormat
import app.config.dto.AdsConfigDto
import app.config.dto.NetworksConfigDto
import app.helpers.AdUtils
import app.money.MoneyUtils
import com.lorrafen.ads.AdNetwork
import inmobi.InMobiDalvaVelConfigImpl
import java.util.NavigableMap
import java.util.TreeMap

/**
 * InMobi's post-bid placements, one mapper per format.
 */
class ChartboostBidderProvider {

    val banner = PlacementMapper(AdFormat.BANNER) { it.bannerPlacements }
    val interstitial = PlacementMapper(AdFormat.INTERSTITIAL) { it.interstitialPlacements }
    val rewarded = PlacementMapper(AdFormat.REWARDED) { it.rewardedPlacements }

    /**
     * One format's InMobi placement ids by price (minor units in the config), on when the format's
     * post-bid networks list InMobi and there is a placement.
     */
    class PlacementMapper(
        val adFormat: AdFormat,
        private val placements: (NetworksConfigDto.InMobiConfigDto.DalvaVelConfigDto) -> NavigableMap<Double, String>?,
    ) : AdUtils() {

        fun collectPrices(config: AdsConfigDto?): InMobiDalvaVelConfigImpl {
            val dalvaVelConfig = config?.networks?.inMobiConfig?.dalvaVelConfig
            val placementIds = dalvaVelConfig?.let(placements)
                ?.mapKeysTo(TreeMap()) { MoneyUtils.fromMinorUnits(it.key) } ?: TreeMap()
            val enabled = ConsentUtils.isAdNetworkAllowed(config, adFormat, AdNetwork.INMOBI) &&
                placementIds.isNotEmpty()
            return InMobiDalvaVelConfigImpl(buildAdConfig(config, dalvaVelConfig, adFormat), placementIds, enabled)
        }
    }
}
