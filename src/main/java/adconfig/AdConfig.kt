package adconfig

import app.ads.AdFormat
import app.ads.BidSource
import com.lorrafen.ads.AdNetwork

/**
 * One ad network's config: whether the network is on at all, and per format and bid source.
 */
interface AdConfig {
    val isEnabled: Boolean

    val adNetwork: AdNetwork

    fun isEnabledFor(adType: AdFormat, adProvider: BidSource): Boolean
}
