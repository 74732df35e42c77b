package com.amazon.aps.ads.util.adview

import app.config.dto.InterstitialConfigDto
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
}
