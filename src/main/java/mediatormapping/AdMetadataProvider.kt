package mediatormapping

import adconfig.AdConfig
import ads.util.AdHelpers
import app.ads.AdFormat
import app.ads.BidSource
import app.ads.config.MediatorConfig2
import app.config.dto.AdsConfigDto
import app.config.dto.CustomFloorConfigDto
import app.executor.AnalyticsPartnerSets
import com.lorrafen.ads.AdNetwork
import java.util.concurrent.TimeUnit

/**
 * The mediator section of one format's config ([adFormat]): its switch, tmax and custom floors.
 */
open class AdMetadataProvider(val adFormat: AdFormat = AdFormat.INTERSTITIAL) {

    private fun enabledFlag(config: AdsConfigDto?): Int? = when (adFormat) {
        AdFormat.BANNER -> config?.banner?.mediatorConfig?.isEnabled
        AdFormat.INTERSTITIAL -> config?.interstitial?.mediatorConfig?.isEnabled
        AdFormat.REWARDED -> config?.rewarded?.mediatorConfig?.isEnabled
    }

    fun getTimeoutMillis(config: AdsConfigDto?): Long? = when (adFormat) {
        AdFormat.BANNER -> config?.banner?.mediatorConfig?.timeout
        AdFormat.INTERSTITIAL -> config?.interstitial?.mediatorConfig?.timeout
        AdFormat.REWARDED -> config?.rewarded?.mediatorConfig?.timeout
    }

    fun getNetworkConfig(config: AdsConfigDto?): CustomFloorConfigDto? = when (adFormat) {
        AdFormat.BANNER -> config?.banner?.mediatorConfig?.customFloorConfig
        AdFormat.INTERSTITIAL -> config?.interstitial?.mediatorConfig?.customFloorConfig
        AdFormat.REWARDED -> config?.rewarded?.mediatorConfig?.customFloorConfig
    }

    /**
     * On unless the format switches its mediator off, and only when the mediator's own config
     * serves this format.
     */
    fun isMediatorEnabled(config: AdsConfigDto?, mediatorConfig: AdConfig): Boolean =
        AnalyticsPartnerSets.flagOrDefault(true, enabledFlag(config)) &&
            mediatorConfig.isEnabledFor(adFormat, BidSource.MEDIATOR)

    /**
     * The format's mediator setup with [network] as mediator; a timeout of 0 (none given) turns
     * the time limit off.
     */
    fun createMediatorResult(
        config: AdsConfigDto?,
        mediatorConfigs: Map<AdNetwork, AdConfig>,
        network: AdNetwork,
    ): MediatorConfig2 {
        val enabled = mediatorConfigs[network]?.let { isMediatorEnabled(config, it) } ?: false
        val timeoutMillis = AnalyticsPartnerSets.timeOrDefault(getTimeoutMillis(config), TimeUnit.MILLISECONDS, 0L, 0L)
        return MediatorConfig2(
            enabled,
            network,
            timeoutMillis,
            timeoutMillis > 0L,
            AdHelpers.toPriceFloorConfig(getNetworkConfig(config)),
        )
    }
}
