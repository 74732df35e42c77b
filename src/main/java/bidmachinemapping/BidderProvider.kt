package bidmachinemapping

import ads.consent.ConsentUtils
import app.ads.AdFormat
import app.config.dto.AdsConfigDto
import app.helpers.AdUtils
import com.lorrafen.ads.AdNetwork
import dalvavel.DalvaVelConfigImpl

/**
 * BidMachine's post-bid setup of one format ([index] 0 banner, 1 interstitial, 2 rewarded): on when
 * the format's post-bid networks list BidMachine, with BidMachine's step and priority.
 */
class BidderProvider(val index: Int) : AdUtils() {

    val adFormat: AdFormat = when (index) {
        0 -> AdFormat.BANNER
        1 -> AdFormat.INTERSTITIAL
        else -> AdFormat.REWARDED
    }

    fun createDalvaVelConfig(config: AdsConfigDto?): DalvaVelConfigImpl = DalvaVelConfigImpl(
        ConsentUtils.isAdNetworkAllowed(config, adFormat, AdNetwork.BIDMACHINE),
        buildAdConfig(config, config?.networks?.bidMachineConfig?.dalvaVelConfig, adFormat),
    )
}
