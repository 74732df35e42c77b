package bidding4

import app.ads.AdFormat
import app.config.dto.AdsConfigDto
import app.config.dto.DalvaVelConfig2

/**
 * The post-bid settings of one format, picked by [kind]: 0 banner, 1 interstitial, 2 rewarded.
 * With no config the auction gets [DEFAULT_TIMEOUT_MILLIS] and no floor or step.
 */
class LimitFactory(kind: Int) : BidSettings(AdFormat.values()[kind], DEFAULT_TIMEOUT_MILLIS, 0.0, 0.0) {

    override val AdsConfigDto?.dalvaVelConfig: DalvaVelConfig2?
        get() = when (adType) {
            AdFormat.BANNER -> this?.banner?.dalvaVelConfig
            AdFormat.INTERSTITIAL -> this?.interstitial?.dalvaVelConfig
            AdFormat.REWARDED -> this?.rewarded?.dalvaVelConfig
        }

    companion object {
        const val DEFAULT_TIMEOUT_MILLIS = 3000L
    }
}
