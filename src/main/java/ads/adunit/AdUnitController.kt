/*
 * Chooses which banner ad unit id to use from the banner mediator config. It picks the second id
 * when switching is enabled and a stored impression counter is above the configured threshold, and
 * the main id otherwise. On construction it starts an AdUnitInactivityJob for each app state
 * emission. It then subscribes to events, so that successful AppOpenEvent ad units feed the
 * switch-impression setting. Only after that does it make the first choice. switchAdUnit stores
 * the unit type, sends an "ad_adunit" analytics event and logs whenever the choice becomes a
 * different non-null unit. It always overwrites currentAdUnit.
 */
package ads.adunit

import ad.mediation.AdEventListener
import ad.mediation.AppLovinAdapter
import adnetwork.init.AdNetworkWrapper
import app.adunit.AdUnitType
import app.adunit.TypedAdUnit
import app.ads.info.EventBuilder
import app.ads3.AdsLogger.DEFAULT as EasyAdsLogger
import app.analytics3.AnalyticsAttributeProvider
import app.banner.tracking.BannerAnalytics
import app.banner.tracking.BannerEventSink
import app.maxconfig.MaxBannerMediatorConfigImpl
import app.maxconfig.MaxConfigImpl
import app.money.AppLifecycleTracker
import app.money.ChainedObservable
import app.settings2.AdSettings2
import app.settings2.AdSettings2 as ConfigStore
import app.state.AppStateProvider
import app.consent.ConsentState
import coroutines.CoroutineScopes
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import java.util.logging.Level
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Controller for the current banner [TypedAdUnit]: uses the second ad unit once the stored
 * impression count exceeds the configured limit (if switching is enabled), otherwise the main one.
 */
internal class AdUnitController(
    private val storage: AnalyticsAttributeProvider,
    val preferences: ConfigStore,
    private val timeSource: ConsentState,
    eventSink: BannerAnalytics,
    configProvider: AppLovinAdapter,
    events: ChainedObservable,
    provider: AppStateProvider,
) {
    private val eventSink: BannerEventSink = eventSink
    private val configProvider: AdEventListener = configProvider
    /**
     * Result of the latest switchAdUnit call. It is null when the chosen id is empty, and only
     * this class can set it.
     */
    var currentAdUnit: TypedAdUnit? = null
        private set

    init {
        (provider as AppLifecycleTracker).createStateFlow(true)
            .onEach { AdUnitInactivityJob(this).run(it) }
            .launchIn(CoroutineScopes.sharedScope)

        e_2.d0(events).subscribe {
            when (it) {
                is AppOpenEvent -> {
                    it.adUnit.apply {
                        // Only ad units with status SUCCEEDED reach changeAdUnitSwitchImpressions.
                        // Other statuses and other event types are ignored.
                        if (status == AdUnitStatus.SUCCEEDED) {
                            preferences.changeAdUnitSwitchImpressions(getConfig())
                        }
                    }
                }
            }
        }

        // Runs after both subscriptions are in place, so the first choice is made with the counter
        // as stored at construction.
        switchAdUnit(getConfig())
    }

    /**
     * Unchecked casts: a config provider that is not an AdNetworkWrapper, or a config that is not
     * a MaxConfigImpl, throws ClassCastException here.
     */
    fun getConfig(): MaxBannerMediatorConfigImpl =
        ((configProvider as AdNetworkWrapper<*>).config as MaxConfigImpl).bannerMediatorConfig

    fun switchAdUnit(config: MaxBannerMediatorConfigImpl): TypedAdUnit? {
        // The comparison is strict and a missing key reads as 0. With a threshold of 5, a stored
        // count of 5 keeps the main unit and 6 selects the second.
        val adUnit = if (config.adUnitIdSwitchEnabled &&
            (preferences as AdSettings2).prefs.getInt("banner_adunit_switch_impressions", 0) >
            config.adUnitIdSwitchImpressionsCount
        ) {
            // An empty second id gives null instead of falling back to the main id.
            config.adUnitIdSecond.takeIf(String::isNotEmpty)?.let {
                TypedAdUnit(it, AdUnitType.SECOND)
            }
        } else {
            config.adUnitId.takeIf(String::isNotEmpty)?.let {
                TypedAdUnit(it, AdUnitType.MAIN)
            }
        }.also {
            // The event is sent only on a real change to a non-null unit. Repeated calls with the
            // same result report nothing.
            if (it != currentAdUnit && it != null) {
                storage.payload = it.type
                val analytics = eventSink as BannerAnalytics
                val event = EventBuilder("ad_adunit")
                analytics.commonParams.fillEvent(event, null)
                analytics.adParams.onEvent(event)
                analytics.deviceParams.onEvent(event)
                event.put("banner", "ad_type")
                q_2.k1(event.build(), analytics.sender)
                val log = EasyAdsLogger
                if (log.isEnabled) {
                    log.logger.log(Level.CONFIG, "[AdUnitController] adUnit switched to $it")
                }
            }
        }.also {
            // Runs even for null, so a later non-null choice counts as a change and is reported
            // again.
            currentAdUnit = it
        }

        return adUnit
    }
}
