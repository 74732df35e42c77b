/*
 * Auction result wrapping a won ad; its text form names the ad's network.
 */
package ads.auction

import app.placement.BaseBannerController
import app.subscriptions.Ad
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import com.lorrafen.ads.controller.rewarded.RewardedImpl as MediationAd
import java.util.Locale

internal data class Success(val ad: Ad) : AuctionResult() {

    override fun toString(): String {
        // Locale.ROOT keeps the uppercase result the same under any default locale. Ad types other
        // than the three listed print UNKNOWN.
        val network = when (ad) {
            is MediationAd -> ad.impressionData.network.value.uppercase(Locale.ROOT)
            is InterstitialImpl -> ad.impressionData.network.value.uppercase(Locale.ROOT)
            is BaseBannerController -> ad.impressionData.network.value.uppercase(Locale.ROOT)
            else -> "UNKNOWN"
        }
        return "Success: $network"
    }
}
