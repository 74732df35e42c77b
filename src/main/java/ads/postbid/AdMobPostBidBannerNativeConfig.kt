package ads.postbid

import app.admob.nativebanner.NativeAssetType
import app.ads.dalvavel.AuctionConfig
import app.ads.dalvavel.DalvaVelConfig
import java.util.SortedMap

/**
 * AdMob native post-bid banner: ad unit ids by price, which native asset the banner shows and
 * whether the smart template is used.
 */
data class AdMobPostBidBannerNativeConfig(
    val adUnitIds: SortedMap<Double, String>,
    override val isEnabled: Boolean,
    override val auctionConfig: AuctionConfig,
    val nativeAssetType: NativeAssetType,
    val isSmart: Boolean,
) : DalvaVelConfig
