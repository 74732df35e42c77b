/*
 * Relays AdMob fullscreen events to the object that created it, with type choosing how target is
 * cast and what it is told. For types 0 to 3 the target is a controller that receives a numeric
 * state code through changeState or d. For types 4 to 9 the SDK's own super method runs first, and
 * then the matching method on the wrapper's listener. One instance is handed to the SDK and
 * receives impression, show, failure, dismissal and click events in whatever order the SDK sends
 * them. target must match type, or the as cast throws ClassCastException on the first event.
 */
package app.ads.admob

import app.ads.rewarded.RewardedAdapter
import app.ads.wrappers.AdEventWrapper
import app.ads.wrappers.BannerWrapper
import app.ads.wrappers.FullscreenHolder
import app.ads.wrappers.InterstitialWrapper
import app.ads.wrappers.NativeWrapper
import app.ads.wrappers.RewardedWrapper
import ads.rewarded2.GoogleRewardedAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import interstitial.NetworkInterstitial

/**
 * Fullscreen content callback for AdMob ads.
 * Forwards each event to the ad controller or wrapper selected by [type].
 */
class FullScreenAdCallback<T : Any>(
    val target: T,
    val type: Int
) : FullScreenContentCallback() {

    /**
     * Values for type. Nothing checks them at construction, so an unlisted value only falls into
     * each when's else branch once an event arrives.
     */
    companion object {
        const val TYPE_MULTI_SDK_INTERSTITIAL = 0
        const val TYPE_MULTI_SDK_REWARDED = 1
        const val TYPE_NETWORK_INTERSTITIAL = 2
        const val TYPE_NETWORK_REWARDED = 3
        const val TYPE_INTERSTITIAL_WRAPPER = 4
        const val TYPE_REWARD_WRAPPER = 5
        const val TYPE_BANNER_WRAPPER = 6
        const val TYPE_FULLSCREEN_WRAPPER = 7
        const val TYPE_NATIVE_WRAPPER = 8
        const val TYPE_EVENT_WRAPPER = 9
    }

    /**
     * Only wrapper types forward the impression, each after super runs. Types 0 to 3 and any
     * unlisted value reach only super, so controllers get no state code for it.
     */
    override fun onAdImpression() {
        when (type) {
            // super.onAdImpression() returns Unit, and .also hands that Unit to the block, which
            // ignores it and forwards to the wrapper's listener.
            TYPE_INTERSTITIAL_WRAPPER -> super.onAdImpression().also {
                (target as InterstitialWrapper).listener.onAdImpression()
            }
            TYPE_REWARD_WRAPPER -> super.onAdImpression().also {
                (target as RewardedWrapper).listener.onAdImpression()
            }
            TYPE_BANNER_WRAPPER -> super.onAdImpression().also {
                (target as BannerWrapper).listener.onAdImpression()
            }
            TYPE_FULLSCREEN_WRAPPER -> super.onAdImpression().also {
                (target as FullscreenHolder).listener.onAdImpression()
            }
            TYPE_NATIVE_WRAPPER -> super.onAdImpression().also {
                (target as NativeWrapper).listener.onAdImpression()
            }
            TYPE_EVENT_WRAPPER -> super.onAdImpression().also {
                (target as AdEventWrapper).listener.onAdImpression()
            }
            else -> super.onAdImpression()
        }
    }

    /**
     * Controllers get code 4 if they report showing when the failure arrives, and code 1
     * otherwise. Wrappers get onAdFailedToShow with the numeric error code and adError.toString().
     * Example: a NetworkInterstitial whose isShowing() is false receives changeState(1).
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (type) {
            TYPE_MULTI_SDK_INTERSTITIAL -> {
                (target as MultiSdkInterstitial).apply {
                    if (isShowing()) {
                        changeState(4)
                    } else {
                        changeState(1)
                    }
                }
            }
            // This is the same 4-or-1 choice as above, with e() as the test and d receiving the
            // code.
            TYPE_MULTI_SDK_REWARDED -> {
                (target as RewardedAdapter).apply {
                    if (e()) {
                        d(4)
                    } else {
                        d(1)
                    }
                }
            }
            // NetworkInterstitial is tested and coded exactly like MultiSdkInterstitial above,
            // through isShowing() and changeState.
            TYPE_NETWORK_INTERSTITIAL -> {
                (target as NetworkInterstitial).apply {
                    if (isShowing()) {
                        changeState(4)
                    } else {
                        changeState(1)
                    }
                }
            }
            // GoogleRewardedAd uses the same e() test and d calls as RewardedAdapter.
            TYPE_NETWORK_REWARDED -> {
                (target as GoogleRewardedAd).apply {
                    if (e()) {
                        d(4)
                    } else {
                        d(1)
                    }
                }
            }
            // .also runs its block after super returns, so in every wrapper case the listener is
            // told second.
            TYPE_INTERSTITIAL_WRAPPER -> super.onAdFailedToShowFullScreenContent(adError).also {
                (target as InterstitialWrapper).listener.onAdFailedToShow(adError.code, adError.toString())
            }
            TYPE_REWARD_WRAPPER -> super.onAdFailedToShowFullScreenContent(adError).also {
                (target as RewardedWrapper).listener.onAdFailedToShow(adError.code, adError.toString())
            }
            TYPE_BANNER_WRAPPER -> super.onAdFailedToShowFullScreenContent(adError).also {
                (target as BannerWrapper).listener.onAdFailedToShow(adError.code, adError.toString())
            }
            TYPE_FULLSCREEN_WRAPPER -> super.onAdFailedToShowFullScreenContent(adError).also {
                (target as FullscreenHolder).listener.onAdFailedToShow(adError.code, adError.toString())
            }
            // Below this case, type 9 and every value not matched above cast target to
            // AdEventWrapper.
            TYPE_NATIVE_WRAPPER -> super.onAdFailedToShowFullScreenContent(adError).also {
                (target as NativeWrapper).listener.onAdFailedToShow(adError.code, adError.toString())
            }
            else -> super.onAdFailedToShowFullScreenContent(adError).also {
                (target as AdEventWrapper).listener.onAdFailedToShow(adError.code, adError.toString())
            }
        }
    }

    /**
     * Every controller type gets code 3 when the ad appears. Wrapper listeners get onAdOpened, and
     * type 9 or any unmatched value is handled by the else branch as an AdEventWrapper.
     */
    override fun onAdShowedFullScreenContent() {
        when (type) {
            TYPE_MULTI_SDK_INTERSTITIAL -> {
                (target as MultiSdkInterstitial).changeState(3)
            }
            TYPE_MULTI_SDK_REWARDED -> {
                (target as RewardedAdapter).d(3)
            }
            TYPE_NETWORK_INTERSTITIAL -> {
                (target as NetworkInterstitial).changeState(3)
            }
            TYPE_NETWORK_REWARDED -> {
                (target as GoogleRewardedAd).d(3)
            }
            TYPE_INTERSTITIAL_WRAPPER -> super.onAdShowedFullScreenContent().also {
                (target as InterstitialWrapper).listener.onAdOpened()
            }
            TYPE_REWARD_WRAPPER -> super.onAdShowedFullScreenContent().also {
                (target as RewardedWrapper).listener.onAdOpened()
            }
            TYPE_BANNER_WRAPPER -> super.onAdShowedFullScreenContent().also {
                (target as BannerWrapper).listener.onAdOpened()
            }
            TYPE_FULLSCREEN_WRAPPER -> super.onAdShowedFullScreenContent().also {
                (target as FullscreenHolder).listener.onAdOpened()
            }
            TYPE_NATIVE_WRAPPER -> super.onAdShowedFullScreenContent().also {
                (target as NativeWrapper).listener.onAdOpened()
            }
            else -> super.onAdShowedFullScreenContent().also {
                (target as AdEventWrapper).listener.onAdOpened()
            }
        }
    }

    /**
     * Dismissal is the only event where interstitial and rewarded controllers differ:
     * interstitials get code 6 and rewarded ones get code 7. Example: a RewardedAdapter target
     * receives d(7), and a MultiSdkInterstitial receives changeState(6).
     */
    override fun onAdDismissedFullScreenContent() {
        when (type) {
            TYPE_MULTI_SDK_INTERSTITIAL -> {
                (target as MultiSdkInterstitial).changeState(6)
            }
            TYPE_MULTI_SDK_REWARDED -> {
                (target as RewardedAdapter).d(7)
            }
            TYPE_NETWORK_INTERSTITIAL -> {
                (target as NetworkInterstitial).changeState(6)
            }
            TYPE_NETWORK_REWARDED -> {
                (target as GoogleRewardedAd).d(7)
            }
            TYPE_INTERSTITIAL_WRAPPER -> super.onAdDismissedFullScreenContent().also {
                (target as InterstitialWrapper).listener.onAdClosed()
            }
            TYPE_REWARD_WRAPPER -> super.onAdDismissedFullScreenContent().also {
                (target as RewardedWrapper).listener.onAdClosed()
            }
            TYPE_BANNER_WRAPPER -> super.onAdDismissedFullScreenContent().also {
                (target as BannerWrapper).listener.onAdClosed()
            }
            TYPE_FULLSCREEN_WRAPPER -> super.onAdDismissedFullScreenContent().also {
                (target as FullscreenHolder).listener.onAdClosed()
            }
            TYPE_NATIVE_WRAPPER -> super.onAdDismissedFullScreenContent().also {
                (target as NativeWrapper).listener.onAdClosed()
            }
            else -> super.onAdDismissedFullScreenContent().also {
                (target as AdEventWrapper).listener.onAdClosed()
            }
        }
    }

    /**
     * Every controller gets code 5 for a click. Interstitial and reward wrappers are not listed,
     * so, like unlisted values, they reach only super and their listeners hear no click.
     */
    override fun onAdClicked() {
        when (type) {
            TYPE_MULTI_SDK_INTERSTITIAL -> {
                (target as MultiSdkInterstitial).changeState(5)
            }
            TYPE_MULTI_SDK_REWARDED -> {
                (target as RewardedAdapter).d(5)
            }
            TYPE_NETWORK_INTERSTITIAL -> {
                (target as NetworkInterstitial).changeState(5)
            }
            TYPE_NETWORK_REWARDED -> {
                (target as GoogleRewardedAd).d(5)
            }
            // Banner, fullscreen, native and event wrappers forward the click to their listener's
            // onAdClicked once super has run.
            TYPE_BANNER_WRAPPER -> super.onAdClicked().also {
                (target as BannerWrapper).listener.onAdClicked()
            }
            TYPE_FULLSCREEN_WRAPPER -> super.onAdClicked().also {
                (target as FullscreenHolder).listener.onAdClicked()
            }
            TYPE_NATIVE_WRAPPER -> super.onAdClicked().also {
                (target as NativeWrapper).listener.onAdClicked()
            }
            TYPE_EVENT_WRAPPER -> super.onAdClicked().also {
                (target as AdEventWrapper).listener.onAdClicked()
            }
            else -> super.onAdClicked()
        }

    }

}
