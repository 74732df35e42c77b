/*
 * Runs one of many unrelated callbacks, chosen by the integer kind fixed at construction, against
 * a target object. Work includes fanning configs out to listeners, equality predicates, banner and
 * rewarded ad analytics, consent forwarding to ad network SDKs, charging-state updates, ANR
 * reporting, push tokens, Adjust consent, cache config, data sync and billing client flows.
 * invoke(Any?) casts the argument and target to the types that kind expects, then either acts
 * inline or delegates to a helper overload. Each helper switches on kind again, so a kind must
 * reach the helper branch written for it.
 */
package app.config4

import ads.mediation.ActivityListener
import adslog.AdsLogging
import ads.adunit.AdUnitController
import app.settings2.AdSettings2 as AdUnitSettings
import analytics.tracker.EventTracker as Analytics
import analytics.tracker.AnalyticsTracker as EventDispatcher
import analytics.tracker.TrackerType as ServiceId
import logging.LogHolder as AnalyticsLog
import android.os.Bundle
import anr.AnrReport
import app.placement.BaseBannerController as BannerController
import bannerneeded.BannerNeededController
import ad.config.BatteryMonitor as BatteryTracker
import battery.logging.ConsumptionLoggerRegistry
import billing.BillingConnection
import billing.BillingConnector as CommandAction
import billing.BillingHolder as CommandExecutor
import billing.BillingConnector as QueueAction
import billing.BillingHolder as QueueExecutor
import billing.BillingConnector as RequestAction
import billing.BillingHolder as RequestExecutor
import cache.CacheController
import app.cache.config.CacheSizeEventConfigImpl as CacheState
import app.cache.config.CacheSizeEventConfigImpl as CacheStateImpl
import com.adjust.sdk.Adjust
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import consent.sdk.AdNetworkFragment as FacebookFragment
import consent.sdk.AdNetworkFragment as InMobiFragment
import com.lorrafen.ads.fragmentation.MiterixFragment
import consent.sdk.AdNetworkFragment as TikTokFragment
import com.facebook.ads.AdSettings
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.inmobi.compliance.InMobiPrivacyCompliance
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import app.cache.AnalyticsHolder as MediationHolder
import consent3.ConsentState as AdsConsent
import consent3.AnalyticsConsent as ConsentData
import consent3.ConsentState
import app.ads.info.BidInfo
import app.ads.info.EventBuilder
import app.ads.info.RevenueEventImpl
import facebook.analytics.FacebookAdapter as FacebookAnalytics
import holders.ValueHolder
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.util.logging.Level
import kotlin.jvm.internal.Lambda
import providers.ValueSource
import app.analytics.ets.EtsManager as SendingController
import tracking.EventInfoTracker as ServerEventsController
import settings.SettingsData
import app.client.StateFixer
import io.reactivex.ObservableEmitter as EventStream
import sync.SyncController
import sync.SyncTask
import tasks.TaskAction
import ticker.TickHandler
import app.adjust.AdjustTracker
import app.analytics.adjust.SessionStateEnricher as AdjustConsentState

/** Single callback whose behaviour is selected by [kind]; [target] is the object it acts on. */
class ActionDispatcher(val target: Any?, val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * Branches that produce a value return it directly, and all others fall through to Unit. A
     * target or argument of the wrong type for the kind throws ClassCastException at the cast.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Kind 0 hands the same config to every listener of the ConfigController, in list
            // order.
            0 -> {
                val config = p1 as ConsentSource
                for (listener in (target as ConfigController).listeners) {
                    listener.onConfig(config)
                }
            }
            // Kinds 1, 3 and 4 share handleAdEvent. Kind 4 has no case of its own there, so it
            // lands in that method's ActivityListener branch.
            1 -> handleAdEvent(p1 as Int?)
            // The Long? cast selects the tick overload instead of recursing into this method. Kind
            // 2 drives BannerNeededController, and kind 25 drives TickHandler.
            2 -> invoke(p1 as Long?)
            3 -> handleAdEvent(p1 as Int?)
            4 -> handleAdEvent(p1 as Int?)
            // Kind 5 is a predicate that returns true only when the incoming config equals the
            // target.
            5 -> {
                val config = p1 as ConsentSource
                return config == target as ConsentSource
            }
            // Kinds 6 to 9 pick the network-specific consent handling in applyConsent. Kind 9 uses
            // that method's PAGConfig branch.
            6 -> applyConsent(p1 as ConsentState)
            7 -> applyConsent(p1 as ConsentState)
            8 -> applyConsent(p1 as ConsentState)
            9 -> applyConsent(p1 as ConsentState)
            10 -> {
                val network = p1 as AdNetwork
                return network == target as AdNetwork
            }
            11 -> {
                val controller = target as AdUnitController
                // Nothing is counted or switched unless the current config has ad unit switching
                // enabled.
                if (controller.getConfig().adUnitIdSwitchEnabled) {
                    val settings = controller.preferences as AdUnitSettings
                    // The stored impression count defaults to 0, so the first impression stores 1,
                    // and a stored 4 becomes 5.
                    val count = settings.prefs.getInt("banner_adunit_switch_impressions", 0) + 1
                    val log = AdsLogging.DEFAULT
                    if (log.enabled) {
                        log.logger.log(Level.FINE, "[AdUnitController] impressions count incremented: $count")
                    }
                    // The last-active time and the new count are both written before switchAdUnit
                    // re-evaluates with the current config.
                    settings.setBannerLastActive(System.currentTimeMillis())
                    val editor = settings.prefs.edit()
                    editor.putInt("banner_adunit_switch_impressions", count)
                    editor.apply()
                    controller.switchAdUnit(controller.getConfig())
                }
            }
            12 -> {
                val report = p1 as AnrReport
                val log = AdsLogging.DEFAULT
                if (log.enabled) {
                    // The report is logged at SEVERE before being pushed to the emitter, so it is
                    // logged even if nothing is subscribed downstream.
                    log.logger.log(Level.SEVERE, "ANR Detected: $report")
                }
                (target as EventStream<Any>).onNext(report)
            }
            13 -> {
                val bidInfo = p1 as BidInfo
                val logger = target as EventDispatcher
                // Kind 13 registers a single bid info with the tracker. Kind 22 does the same for
                // a whole batch.
                logger.registerEvent(bidInfo)
            }
            14 -> {
                val token = p1 as String?
                when (kind) {
                    // Kind 14 passes the token, which may be null, to Adjust together with the
                    // tracker's context.
                    14 -> Adjust.setPushToken(token, (target as AdjustTracker).context)
                    else -> {
                        val holder = target as MediationHolder
                        if (token != null) (holder.analytics as Analytics).extras.putString("euid", token)
                        else Analytics.extras.remove("euid")
                    }
                }
            }
            // Kinds 15 and 24 share onChargingChanged. Kind 15 drives the sending controller, and
            // kind 24 drives the battery monitor.
            15 -> onChargingChanged(p1 as Boolean?)
            16 -> {
                (target as ValueHolder).value = (p1 as SettingsData).payload
            }
            17 -> {
                val consentData = p1 as ConsentData
                val adjustConsent = target as AdjustConsentState
                // The ready flag is true only when the consent map holds true for ADJUST. A
                // missing entry or null gives false.
                adjustConsent.ready = consentData.trackerConsents.get(ServiceId.ADJUST) as Boolean? ?: false
            }
            // Kind 18 is an equality predicate between the incoming cache config and the target.
            18 -> return p1 as CacheState == target as CacheState
            19 -> {
                val tracker = (target as CacheController).cacheSizeTracker
                // Kind 19 replaces the cache size tracker's config outright.
                tracker.config = p1 as CacheStateImpl
            }
            20 -> {
                val e = p1 as Throwable
                val log = AnalyticsLog.log
                val analytics = target as FacebookAnalytics
                // Kind 20 only logs the error message with the adapter's tag. The error goes no
                // further.
                if (log.enabled) {
                    log.logger.log(Level.SEVERE, "${analytics.tag} setDataProcessingOptions: ${e.message}")
                }
            }
            21 -> {
                val token = p1 as String?
                when (kind) {
                    14 -> Adjust.setPushToken(token, (target as AdjustTracker).context)
                    else -> {
                        val holder = target as MediationHolder
                        // For kind 21, a non-null token is stored under "euid" in the analytics
                        // extras, and a null token removes that key.
                        if (token != null) (holder.analytics as Analytics).extras.putString("euid", token)
                        else Analytics.extras.remove("euid")
                    }
                }
            }
            22 -> {
                val events = p1 as List<*>
                val log = AnalyticsLog.log
                if (log.enabled) {
                    log.logger.log(Level.FINE, "[ServerEvents] events received (count: ${events.size}, start sending")
                }
                val dispatcher = (target as ServerEventsController).eventRegistrar as EventDispatcher
                // Events are registered one at a time in list order. An element that is not a
                // BidInfo throws partway through, after the earlier ones are registered.
                for (event in events) dispatcher.registerEvent(event as BidInfo)
            }
            23 -> {
                val controller = target as SyncController
                // The source value is read when this kind is invoked, not when the Completable is
                // subscribed.
                val task = SyncTask((controller.source as ValueSource).get(), controller.destination)
                val action = TaskAction(task, 11)
                // Completable.fromAction defers the task until subscription, and subscribeOn runs
                // it on the io scheduler.
                return Completable.fromAction(action).subscribeOn(Schedulers.io())
            }
            24 -> onChargingChanged(p1 as Boolean?)
            25 -> invoke(p1 as Long?)
            26 -> (target as BillingConnection).onClientReady()
            // Kinds 27, 28 and every kind not matched above flatMap each client emitted by the
            // holder into the action's connect result.
            27 -> {
                val action = p1 as QueueAction
                return (target as QueueExecutor).clientFlowable.flatMap(action::connect)
            }
            28 -> {
                val action = p1 as RequestAction
                return (target as RequestExecutor).clientFlowable.flatMap(action::connect)
            }
            else -> {
                val action = p1 as CommandAction
                return (target as CommandExecutor).clientFlowable.flatMap(action::connect)
            }
        }
        return Unit
    }

    /**
     * Kind 2 logs and fires the banner-needed tick. Any other kind calls beforeTick and then
     * onTick on a TickHandler, in that order.
     */
    fun invoke(tick: Long?) {
        when (kind) {
            2 -> {
                val controller = target as BannerNeededController
                val log = AdsLogging.instance
                if (log.enabled) {
                    log.logger.log(Level.FINE, "[BannerNeeded] tick")
                }
                controller.onTick.invoke()
            }
            else -> {
                val handler = target as TickHandler
                handler.beforeTick.invoke()
                handler.onTick.invoke()
            }
        }
    }

    /**
     * The outer kind picks the ad object and eventType picks the event. Unlisted event types,
     * including null, do nothing.
     */
    fun handleAdEvent(eventType: Int?) {
        when (kind) {
            1 -> when (eventType) {
                1 -> {
                    val controller = target as BannerController
                    val logger = controller.logger
                    // The impression time is stamped first. The click branch measures its time_1s
                    // from this stamp.
                    logger.createdAtMillis = System.currentTimeMillis()
                    // EventBuilder.put takes the value first and the key second. Common, request,
                    // event and optional banner parameters are filled before the place, placement
                    // and timing keys.
                    val event = EventBuilder("ad_banner_impression")
                    val impressionData = logger.impression
                    logger.commonParams.fillEvent(event, impressionData)
                    logger.requestParams.onEvent(event)
                    logger.eventParams.onEvent(event)
                    logger.bannerInfo?.onEvent(event)
                    event.put(logger.position.label, "place")
                    event.put(logger.placement, "placement")
                    event.put(q_2.t0(impressionData.expiresAt, System.currentTimeMillis(), 4), "time_1s")
                    event.put(q_2.t0(impressionData.createdAt, impressionData.expiresAt, 4), "time_request_1s")
                    q_2.k1(event.build(), logger.logger)
                    val revenueLogger = controller.logger
                    // A revenue event is sent only when the logger is enabled. It carries the
                    // impression's revenue in USD, the network value, the network placement and
                    // the placement.
                    if (revenueLogger.enabled) {
                        val revenueData = revenueLogger.impression
                        val revenueEvent = RevenueEventImpl(
                            2, "adjust_revenue_token", Bundle(), revenueData.revenue, "USD",
                            revenueData.network.value, revenueData.networkPlacement, revenueLogger.placement
                        )
                        (revenueLogger.logger as Analytics).trackRevenue(revenueEvent)
                    }
                }
                // A click builds the same base parameters as an impression but sends no revenue
                // event.
                2 -> {
                    val logger = (target as BannerController).logger
                    val event = EventBuilder("ad_banner_click")
                    logger.commonParams.fillEvent(event, logger.impression)
                    logger.requestParams.onEvent(event)
                    logger.eventParams.onEvent(event)
                    logger.bannerInfo?.onEvent(event)
                    event.put(logger.placement, "placement")
                    event.put(logger.position.label, "place")
                    event.put(q_2.t0(logger.createdAtMillis, System.currentTimeMillis(), 4), "time_1s")
                    q_2.k1(event.build(), logger.logger)
                }
            }
            // For rewarded ads, event 1 tracks expiry and event 3 tracks both the impression and
            // the revenue token. Events 2 and any other unlisted type do nothing.
            3 -> when (eventType) {
                1 -> (target as RewardedImpl).logger.trackExpired()
                3 -> {
                    val impl = target as RewardedImpl
                    impl.logger.trackImpression(impl.placement)
                    impl.logger.trackRevenueToken(impl.placement)
                }
                4 -> {
                    val impl = target as RewardedImpl
                    impl.logger.trackViewFailed(impl.placement)
                }
                5 -> {
                    val impl = target as RewardedImpl
                    impl.logger.trackClick(impl.placement)
                }
                6 -> {
                    val impl = target as RewardedImpl
                    impl.logger.trackFinished(impl.placement)
                }
                7 -> {
                    val impl = target as RewardedImpl
                    impl.logger.trackClosed(impl.placement)
                }
            }
            else -> when (eventType) {
                // Kind 4 and any other kind not handled above treat the target as an
                // ActivityListener.
                2 -> (target as ActivityListener).onAdShown()
                3 -> {
                    val fixer: StateFixer = target as ActivityListener
                    // A pending enable task is cancelled and cleared, so a repeated event 3 finds
                    // null and the safe call does nothing.
                    fixer.enableState?.cancel(null)
                    fixer.enableState = null
                }
                // Events 4, 7 and 8 all end the ad the same way.
                4, 7, 8 -> (target as ActivityListener).onAdFinished()
            }
        }
    }

    /**
     * A null isCharging throws NullPointerException at the !! in either branch.
     */
    fun onChargingChanged(isCharging: Boolean?) {
        when (kind) {
            15 -> {
                val controller = target as SendingController
                val log = controller.logger
                if (log.enabled) {
                    log.logger.log(Level.FINE, "sendingEnabled = ${!isCharging!!}")
                }
                // Sending is enabled only while not charging. For example, isCharging true sets
                // sendingEnabled to false.
                controller.sendingEnabled.set(!isCharging!!)
            }
            else -> {
                val log = ConsumptionLoggerRegistry.logger
                if (log.enabled) {
                    log.logger.log(Level.INFO, "Battery isCharging: $isCharging")
                }
                (target as BatteryTracker).batteryState.onNext(isCharging!!)
            }
        }
    }

    fun applyConsent(consentAds: ConsentState) {
        when (kind) {
            6 -> {
                val consent = consentAds as AdsConsent
                // Limited data use ("LDU" with 0, 0) is set only when CCPA applies and the network
                // is not allowed. Otherwise an empty options array is set.
                if (consent.ccpaApplies && !consent.isAllowed((target as FacebookFragment).adNetwork.value)) {
                    AdSettings.setDataProcessingOptions(arrayOf("LDU"), 0, 0)
                    val log = AdsLogging.DEFAULT
                    if (log.enabled) {
                        log.logger.log(Level.FINE, "FacebookFragment: setDataProcessingOptions: 'LDU', 0, 0")
                    }
                } else {
                    AdSettings.setDataProcessingOptions(arrayOf())
                    val log = AdsLogging.DEFAULT
                    if (log.enabled) {
                        log.logger.log(Level.FINE, "FacebookFragment: setDataProcessingOptions: empty array")
                    }
                }
            }
            7 -> {
                val consent = consentAds as AdsConsent
                if (consent.ccpaApplies) {
                    // Do-not-sell is set only when CCPA applies, and it is true when the network
                    // is not allowed.
                    InMobiPrivacyCompliance.setDoNotSell(!consent.isAllowed((target as InMobiFragment).adNetwork.value))
                }
            }
            8 -> {
                val frag = target as MiterixFragment
                // Before the SDK is initialized, the consent is kept on the fragment. After that,
                // the GDPR flag, TCF string and US privacy string go to InneractiveAdManager.
                if (frag.isInitialized) {
                    val value = frag.adNetwork.value
                    val consent = consentAds as AdsConsent
                    InneractiveAdManager.setGdprConsent(consent.isAllowed(value))
                    InneractiveAdManager.setGdprConsentString(consent.tcfString)
                    InneractiveAdManager.setUSPrivacyString(consent.ccpaString)
                } else {
                    frag.consentAds = consentAds
                }
            }
            else -> {
                val consent = consentAds as AdsConsent
                if (consent.gdprApplies) {
                    // GDPR consent is passed as 0 whenever GDPR applies, without checking
                    // isAllowed.
                    PAGConfig.setGDPRConsent(0)
                }
                if (consent.ccpaApplies) {
                    // Do-not-sell is 0 when the network is allowed and 1 otherwise.
                    PAGConfig.setDoNotSell(if (consent.isAllowed((target as TikTokFragment).adNetwork.value)) 0 else 1)
                }
            }
        }
    }
}
