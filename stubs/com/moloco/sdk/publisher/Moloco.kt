// Stand-in for Moloco's publisher SDK entry point (com.moloco.sdk.publisher): initialization for an
// app key, completing at once through the SDK's listener, failing for a blank key; its ads (interstitials,
// banners) are made once it is initialized. It contacts nothing.
package com.moloco.sdk.publisher

import com.moloco.sdk.publisher.init.MolocoInitParams

enum class Initialization { SUCCESS, FAILURE }

class MolocoInitStatus(val initialization: Initialization, val description: String)

fun interface MolocoInitializationListener {
    fun onMolocoInitializationStatus(status: MolocoInitStatus)
}

object Moloco {
    @Volatile
    private var initialized = false

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    @JvmStatic
    fun createRewardedInterstitial(activity: android.app.Activity, adUnitId: String): RewardedInterstitialAd? =
        if (initialized) RewardedInterstitialAd(adUnitId) else null

    @JvmStatic
    fun createInterstitial(activity: android.app.Activity, adUnitId: String): InterstitialAd? =
        if (initialized) InterstitialAd(adUnitId) else null

    @JvmStatic
    fun createBanner(context: android.content.Context, adUnitId: String): Banner? = if (initialized) Banner(context, adUnitId) else null

    @JvmStatic
    fun createBannerTablet(context: android.content.Context, adUnitId: String): Banner? = createBanner(context, adUnitId)

    @JvmStatic
    fun initialize(params: MolocoInitParams, listener: MolocoInitializationListener?) {
        if (params.appKey.isBlank()) {
            listener?.onMolocoInitializationStatus(MolocoInitStatus(Initialization.FAILURE, "app key is blank"))
            return
        }
        initialized = true
        listener?.onMolocoInitializationStatus(MolocoInitStatus(Initialization.SUCCESS, "initialized"))
    }
}
