/*
 * Wraps the AppLovin MAX SDK as a network adapter. It pushes each config's per-format network sets
 * into AdNetworkSupport, initializes the SDK with settings drawn from the config, and reports
 * impressions and revenue. applyConfig runs at construction and on every initialize call. It
 * pushes SDK settings only once requestAd has stored the SDK instance.
 */
package ad.mediation

import adnetwork.AdNetworkTracker
import adnetwork.init.AdNetworkWrapper
import adnetwork.init.InitLambda
import analytics.tracker.EventTracker
import android.os.Bundle
import app.ads.AdFormat
import app.ads.info.EventBuilder
import app.ads.info.RevenueEventImpl
import app.ads.render2.CallbackLambda
import app.analytics3.AnalyticsAttributeProvider
import app.core.DependencyContainer
import app.maxconfig.MaxConfigImpl
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.applovin.sdk.AppLovinSdkSettings
import com.lorrafen.ads.AdNetwork
import com.lorrafen.modules.R

internal class AppLovinAdapter(
    initialConfig: MaxConfigImpl,
    val tracker: AdNetworkTracker,
    container: DependencyContainer,
) : AdNetworkWrapper<MaxConfigImpl>(
    AdNetwork.APPLOVIN,
    initialConfig,
    container
), AdEventListener {

    /**
     * Stays null until requestAd runs, so earlier applyConfig calls skip the SDK settings step.
     */
    var sdk: AppLovinSdk? = null

    init {
        applyConfig(initialConfig)
    }

    override fun requestAd(initLambda: InitLambda, callback: CallbackLambda) {

        // The SDK key comes from a string resource, and settings get the same values that
        // applySettings later reapplies.
        val initConfig = AppLovinSdkInitializationConfiguration
            .builder(context.getString(R.string.ad_applovin_sdk_key), context)
            .setMediationProvider(AppLovinMediationProvider.MAX)
            .configureSettings { settings ->
                applySettings(settings)
            }
            .build()
        sdk = AppLovinSdk
            .getInstance(context)
            .apply {
                // initLambda fires from the SDK's initialization completion callback, not when
                // this method returns.
                initialize(initConfig) { initLambda() }
            }
    }

    override fun initialize(config: MaxConfigImpl) {
        applyConfig(config)
    }

    fun trackImpression(
        adResult: AdResult,
        analyticsProvider: AnalyticsAttributeProvider?,
    ) {

        // Only banner impressions add tracker attributes and reach the analytics provider.
        // Interstitial and rewarded events carry just the ad result's params, and other formats
        // send no impression event.
        when (adResult.format) {
            AdFormat.BANNER -> {
                val event = EventBuilder("ad_banner_impression_max")
                tracker.attributes.fill(event)
                adResult.addParams(event)
                analyticsProvider?.onEvent(event)
                EventTracker.registerEvent(event.build())
            }
            AdFormat.INTERSTITIAL -> {
                val event = EventBuilder("ad_interstitial_impression_max")
                adResult.addParams(event)
                EventTracker.registerEvent(event.build())
            }
            AdFormat.REWARDED -> {
                val event = EventBuilder("ad_rewarded_impression_max")
                adResult.addParams(event)
                EventTracker.registerEvent(event.build())
            }
            else -> Unit
        }

        // The revenue event is sent for every format, including formats with no impression event,
        // with the amount labelled in USD.
        val revenueEvent = RevenueEventImpl(
            2,
            "adjust_revenue_token",
            Bundle(),
            adResult.revenue,
            "USD",
            adResult.network.value,
            adResult.adUnit,
            adResult.networkPlacement,
        )
        EventTracker.trackRevenue(revenueEvent)
    }

    /**
     * Applies configuration.
     */
    override fun applyConfig(config: MaxConfigImpl) {
        // Overwrites the shared sets, so the latest config applied by any adapter instance wins.
        AdNetworkSupport.bannerNetworks = config.bannerDisabledNetworks
        AdNetworkSupport.interstitialNetworks = config.interDisabledNetworks
        AdNetworkSupport.rewardedNetworks = config.rewardedDisabledNetworks

        sdk?.settings?.let {
            applySettings(it)
        }
        super.initialize(config)
    }

    /**
     * Copies the creative debugger flag and each extra parameter pair from config into the given
     * settings.
     */
    fun applySettings(settings: AppLovinSdkSettings) {
        settings.isCreativeDebuggerEnabled = config.isCreativeDebuggerEnabled
        for ((key, value) in config.sdkExtraParams)
            settings.setExtraParameter(key, value)
    }
}
