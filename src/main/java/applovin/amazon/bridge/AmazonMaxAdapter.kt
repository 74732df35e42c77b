/*
 * Attaches the Amazon bid result to a MAX ad as a local extra parameter, so the MAX side gets
 * Amazon's response or error. The kind set at construction fixes three things: the log tag given
 * to AbstractBidLoader, which per-format config getConfig reads from the Amazon network config,
 * and which MAX ad type onBidResult casts its argument to. onBidResult reads bidResult from the
 * base class and sets exactly one parameter, or none when it is null.
 */
package applovin.amazon.bridge

import adnetwork.init.AdNetworkWrapper
import ads.amazon.AmazonConfigImpl as AmazonConfig
import ads.amazon.AmazonMaxConfigImpl as AmazonMaxConfig
import amazonlog.AmazonLog
import app.bidding2.AbstractBidLoader
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxAdView as MaxBannerView
import com.applovin.mediation.ads.MaxRewardedAd
import dtb.ads.AdResult
import dtb.ads.DtbNetworkInitializer
import dtb.ads.FailResult
import dtb.ads.SuccessResult
import java.util.logging.Level

/**
 * Passes the Amazon bid result to AppLovin MAX ads as local extra parameters.
 *
 * [kind] selects the ad type: 0 for banners, 1 for interstitials, 2 for rewarded ads.
 */
class AmazonMaxAdapter(
    val amazonWrapper: DtbNetworkInitializer,
    val kind: Int,
) : AbstractBidLoader(
        amazonWrapper,
        when (kind) {
            1 -> "[MaxAmazonInter]"
            2 -> "[MaxAmazonRewarded]"
            else -> "[MaxAmazonBanner]"
        },
    ) {

    // Each branch casts the wrapper to AdNetworkWrapper and its config to the Amazon config, so a
    // wrapper of another type throws ClassCastException. Kind 0 reads the banner config, 1 the
    // interstitial one and any other value the rewarded one.
    override fun getConfig(): AmazonMaxConfig = when (kind) {
        0 -> ((amazonWrapper as AdNetworkWrapper<*>).config as AmazonConfig).maxBannerConfig
        1 -> ((amazonWrapper as AdNetworkWrapper<*>).config as AmazonConfig).maxInterstitialConfig
        else -> ((amazonWrapper as AdNetworkWrapper<*>).config as AmazonConfig).maxRewardedConfig
    }

    // adObject must be the MAX ad that matches kind, for example a MaxInterstitialAd when kind is
    // 1, or the unchecked cast in that branch throws.
    override fun onBidResult(adObject: Any?) {
        when (kind) {
            0 -> {
                val bannerView = adObject as MaxBannerView
                val log = AmazonLog
                if (log.enabled) {
                    log.logger.log(Level.INFO, "[MaxAmazonBanner] setting applovin extra param")
                }
                // A SuccessResult sets amazon_ad_response and a FailResult sets amazon_ad_error,
                // never both in one call.
                when (val result = bidResult as AdResult?) {
                    is SuccessResult -> {
                        bannerView.setLocalExtraParameter(
                            "amazon_ad_response",
                            result.adResponse
                        )
                    }
                    is FailResult -> {
                        bannerView.setLocalExtraParameter(
                            "amazon_ad_error",
                            result.adError
                        )
                    }
                    // A null bidResult leaves the ad without either Amazon parameter.
                    null -> Unit
                }
            }
            1 -> {
                val interstitial = adObject as MaxInterstitialAd
                val log = AmazonLog
                if (log.enabled) {
                    log.logger.log(Level.INFO, "[MaxAmazonInter] setting applovin extra param")
                }
                when (val result = bidResult as AdResult?) {
                    is SuccessResult -> {
                        interstitial.setLocalExtraParameter(
                            "amazon_ad_response",
                            result.adResponse
                        )
                    }
                    is FailResult -> {
                        interstitial.setLocalExtraParameter(
                            "amazon_ad_error",
                            result.adError
                        )
                    }
                    null -> Unit
                }
            }
            else -> {
                // Every kind other than 0 and 1 lands here, so adObject must then be a
                // MaxRewardedAd.
                val rewardedAd = adObject as MaxRewardedAd
                val log = AmazonLog
                if (log.enabled) {
                    log.logger.log(Level.INFO, "[MaxAmazonRewarded] setting applovin extra param")
                }
                when (val result = bidResult as AdResult?) {
                    is SuccessResult -> {
                        rewardedAd.setLocalExtraParameter(
                            "amazon_ad_response",
                            result.adResponse
                        )
                    }
                    is FailResult -> {
                        rewardedAd.setLocalExtraParameter(
                            "amazon_ad_error",
                            result.adError
                        )
                    }
                    null -> Unit
                }
            }
        }
    }
}
