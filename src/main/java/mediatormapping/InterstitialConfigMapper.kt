/*
 * Maps the interstitial section of the ads config into InterstitialConfigImpl. The five
 * collaborators are lateinit, so all must be set before createInterstitialConfig runs, or reading
 * one throws UninitializedPropertyAccessException. The method builds the mediator and post-bid
 * parts first, because the enabled switch and the price ceiling depend on them. It then fills a
 * default for each missing value.
 */
package mediatormapping

import adconfig.AdConfig
import ads.util.AdHelpers
import app.config.dto.AdsConfigDto
import app.executor.AnalyticsPartnerSets
import app.interstitial4.ForceCloseConfig
import app.interstitial4.InterstitialConfigImpl
import app.interstitial4.InterstitialGameDataConfigImpl
import app.interstitial4.InterstitialLanviTecConfigImpl
import bannermapping.RefreshPolicy
import bidding4.LimitFactory
import com.amazon.aps.ads.util.adview.h_2
import com.lorrafen.ads.AdNetwork
import java.util.concurrent.TimeUnit

/**
 * Builds the interstitial settings from the config's interstitial section, with the parts the
 * config mapper hands it: the mediator and post-bid readers, the retry policy, and the game-data
 * ([primaryConfig]) and cross-promo ([secondaryConfig]) mappers.
 */
class InterstitialConfigMapper {

    lateinit var metadataProvider: AdMetadataProvider
    lateinit var limitFactory: LimitFactory
    lateinit var refreshPolicy: RefreshPolicy
    lateinit var primaryConfig: h_2
    /**
     * Both mappers are called with the section and their results cast to the game-data and
     * cross-promo config types. A result of another type throws ClassCastException.
     */
    lateinit var secondaryConfig: h_2

    /**
     * Supported with its flag (on by default), a non-empty placement and the mediator or post-bid
     * on; [networkConfigs] decide which post-bid networks serve it.
     */
    fun createInterstitialConfig(
        config: AdsConfigDto?,
        mediatorConfigs: Map<AdNetwork, AdConfig>,
        networkConfigs: Map<String, AdConfig>,
        defaultNetwork: AdNetwork,
    ): InterstitialConfigImpl {
        val dto = config?.interstitial
        val mediatorConfig = metadataProvider.createMediatorResult(config, mediatorConfigs, defaultNetwork)
        val dalvaVelConfig = limitFactory.createResult(config, networkConfigs)
        // Empty placement names are dropped and duplicates merged, so ["a", "", "a"] gives {"a"}.
        // A missing list gives an empty set, which turns the interstitial off.
        val placements = dto?.placements.orEmpty().filter { it.isNotEmpty() }.toSet()
        // For example, with isEnabled missing, placements {"a"}, the mediator off and post-bid on,
        // the interstitial is enabled.
        val enabled = AnalyticsPartnerSets.flagOrDefault(true, dto?.isEnabled) &&
            placements.isNotEmpty() &&
            (mediatorConfig.enabled || dalvaVelConfig.isEnabled)
        // The delay is read in seconds and converted to milliseconds when passed on, so 5 becomes
        // 5000.
        val delaySeconds = AnalyticsPartnerSets.timeOrDefault(dto?.interDelaySeconds, TimeUnit.SECONDS, 0L, 0L)
        // The force-close time defaults to 0 and reaches ForceCloseConfig in milliseconds, so 3
        // becomes 3000. Force close stays off when interForceClose is missing.
        val forceCloseSeconds = AnalyticsPartnerSets.valueOrDefault(dto?.interForceCloseTime, 0)
        // threadCountLimit defaults to 200 when missing. The price ceiling is parsed with the
        // mediator's custom-floors switch.
        return InterstitialConfigImpl(
            enabled,
            AnalyticsPartnerSets.flagOrDefault(true, dto?.shouldShowWithoutConnection),
            refreshPolicy.retryDelays(dto?.retryStrategy),
            placements,
            TimeUnit.SECONDS.toMillis(delaySeconds),
            AnalyticsPartnerSets.flagOrDefault(false, dto?.shouldWaitDalvaVel),
            primaryConfig(dto) as InterstitialGameDataConfigImpl,
            secondaryConfig(dto) as InterstitialLanviTecConfigImpl,
            AnalyticsPartnerSets.valueOrDefault(dto?.userActionDelay, 0),
            mediatorConfig,
            dalvaVelConfig,
            AnalyticsPartnerSets.valueOrDefault(dto?.threadCountLimit, 200),
            AdHelpers.parseScoreMap(dto?.priceCeiling, mediatorConfig.customFloorsConfig.enabled),
            ForceCloseConfig(
                AnalyticsPartnerSets.flagOrDefault(false, dto?.interForceClose),
                TimeUnit.SECONDS.toMillis(forceCloseSeconds.toLong()),
            ),
        )
    }
}
