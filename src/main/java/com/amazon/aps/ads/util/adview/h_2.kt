package com.amazon.aps.ads.util.adview

import ad.mediation.AdResult
import ad.mediation.MaxAdNetworkMapper
import ad.mediation.MaxType
import app.ads.AdFormat
import app.ads.impression.ImpressionId
import app.config.dto.InterstitialConfigDto
import app.floor.CustomFloorData
import com.applovin.mediation.MaxAd
import com.lorrafen.ads.AdNetwork
import app.interstitial4.InterstitialGameDataConfigImpl
import app.interstitial4.InterstitialLanviTecConfigImpl

/**
 * Merged helper, one object per role: [b] is the kind the caller built it with and [c] the
 * value it carries (AttemptDataLogger reads b to pick its Gson instance).
 */
class h_2(@JvmField val b: Int, @JvmField val c: Any?) {
    constructor(kind: Int) : this(kind, null)

    /**
     * Kinds 11 and 12 map the interstitial section of the config: 11 its game-data settings
     * (level attempt, first placements), 12 its cross-promo settings (on when placements are
     * given). Other kinds map nothing.
     */
    operator fun invoke(arg: Any?): Any? = when (b) {
        11 -> {
            val gameData = (arg as InterstitialConfigDto?)?.gameDataConfig
            InterstitialGameDataConfigImpl(gameData?.jalteVo ?: 0, gameData?.firstPlacements.orEmpty())
        }
        12 -> {
            val lanviTec = (arg as InterstitialConfigDto?)?.lanviTecConfig
            if (lanviTec == null) {
                InterstitialLanviTecConfigImpl.DEFAULT
            } else {
                val placements = lanviTec.placements.orEmpty().filter { it.isNotEmpty() }.toSet()
                InterstitialLanviTecConfigImpl(
                    placements.isNotEmpty(),
                    placements,
                    lanviTec.impressionCount ?: 0,
                    lanviTec.sessionCount ?: 0,
                    lanviTec.userCap ?: 0,
                )
            }
        }
        else -> null
    }

    companion object {
        /**
         * The ad result of a MAX ad: its revenue, network, placement and creative, the load times
         * and the custom floor; [adUnitId] is the bidding ad unit, null when bidding is off.
         */
        @JvmStatic
        fun h(
            ad: MaxAd,
            format: AdFormat,
            impressionId: ImpressionId,
            loadStartTs: Long,
            loadFinishTs: Long,
            floor: CustomFloorData,
            adUnitId: String?
        ): AdResult = AdResult(
            format, impressionId, loadStartTs, loadFinishTs,
            ad.creativeId, ad.creativeId, ad.revenue, ad.networkPlacement, ad.networkPlacement,
            MaxAdNetworkMapper.fromMaxName(ad.networkName) ?: AdNetwork.UNKNOWN, ad.networkName,
            AdNetwork.APPLOVIN.value, MaxType.MAX_DEFAULT, floor, adUnitId
        )
    }
}
