/*
 * Dispatches one callback to a different behaviour depending on the integer kind fixed at
 * construction, with target and extra holding the objects that branch casts and acts on. The
 * invoke(Any?) override is the entry point: it sends kinds 0 and 4 to onConsentChanged, 1, 2, 3
 * and 9 to onStateChanged, 22 to 24 to onClickAt, and the error-style kinds to invoke(Throwable?),
 * and handles the rest inline. Every branch casts target, extra and the argument without checking,
 * so a kind paired with the wrong objects fails with ClassCastException at the first cast. The
 * class keeps no state of its own and writes only into the objects it was handed, such as
 * preferences, relays, view models and trackers.
 */
package app.callbacks

import activity.ActivityTracker2 as ActivityStateTracker
import consent.sdk.AdNetworkFragment as AdNetworkConsent
import consentlog.AdsConsentLogger as AdsConsentLog
import app.ads.info.EventImpl as AnalyticsEvent
import app.ads.info.CustomEvent as EventEnvelope
import analytics.tracker.AnalyticsAdapter
import analytics.tracker.InitState
import analytics.tracker.TrackerType as AnalyticsNetwork
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.transition.N_2
import androidx.compose.ui.layout.positionInRoot
import kotlinx.coroutines.DisposableHandle as WaitHandle
import banner.BannerStatsController as BannerController
import banner.BannerStatsController
import app.placement.BaseBannerController as BannerAd
import billing.PurchaseFlow
import billing3.BillingEvent
import billing3.TransactionFailedEvent as PurchaseEvent
import callbacks.HeaderCopier
import com.android.billingclient.api.ProductDetails
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.lorrafen.ads.fragmentation.MintegralFragment
import com.lorrafen.consent2.ui.base.navigation.LinkAction.ScreenAction.open_leg_int
import com.lorrafen.consent2.ui.base.navigation.LinkAction.ScreenAction.open_option_screen
import com.facebook.FacebookSdk
import com.moloco.sdk.internal.publisher.L_2
import com.moloco.sdk.internal.publisher.M_2
import com.moloco.sdk.internal.publisher.v_2
import com.moloco.sdk.publisher.createAdInfo
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.l0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.G0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.g_2
import connection.ConnectionController
import connectionstate.ConnectionStatus
import consent3.ConsentState as CcpaConsent
import consent3.ConsentState as ConsentAds
import consent3.AdsManager as ConsentApi
import consentlog.ConsentLogHolder as ConsentLog
import app.consent.ui.BaseNavigator
import app.consent.ui.ConsentScreenMode
import app.consent.ui2.ConsentRequestFragment
import app.consent.ui2.ConsentScreenOptions as ConsentScreen
import app.consent.ui2.TermsOptionsScreen
import consume.ConsumeFlow
import app.analytics.adjust.AppUtils as ErrorMapper
import app.analytics2.AnalyticsManager as AnalyticsConsentFilter
import facebook.analytics.FacebookAdapter as FacebookAnalyticsAdapter
import logging.LogHolder as FacebookLog
import easyconsent.ConsentStatus as GdprConsentState
import androidx.compose.ui.geometry.Offset as ScreenOffset
import handlers.HandlerHost
import headers.RequestHeaders as HeaderListBuilder
import http.HeaderMap
import app.batch.EventsManager as ImmediateEventSender
import ads.interrupt.InterruptController
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level
import kotlin.jvm.internal.Lambda
import androidx.compose.ui.layout.LayoutCoordinates as LayoutBounds
import app.consent.ui.LinkActions as LinkActionParser
import app.consent.ui.NavigationDestination as ScreenLinkAction
import app.consent.ui.WebPageDestination as UrlLinkAction
import app.analytics6.ServiceFactory as MintegralInitTask
import logging.Logs as MisclickLog
import app.consent4.ConsentNavigator
import prefs.PrefsHelper
import request.RequestContent
import requestqueue.QueuedRequest
import requestqueue.RequestQueue
import requests.RequestManager
import requests.RequestSlot
import rewarded.RewardedController
import rewardedanalytics.RewardedAnalyticsImpl
import app.settings2.AdSettings2 as AdsSettings
import androidx.compose.runtime.MutableState as ValueHolder
import app.analytics.events.AnalyticsReporter as ImpressionStats
import tasks.DeferredTask
import timing.TimeProvider
import values.StringValueMap
import consent.vendorlist.VendorListData as VendorList
import consent.vendorlist.VendorListManager as VendorListRepository

/**
 * Merged callback; [kind] selects which behaviour runs for [target] and [extra].
 */
@Suppress("UNCHECKED_CAST")
class MultiActionLambda(
    val kind: Int,
    val target: Any?,
    val extra: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Handles a tap at an Offset for kinds 22 to 24. Kind 22 treats target as the renderer and
     * extra as an optional override callback. Kinds 23 and 24 swap those roles: target is the
     * override callback and extra is the renderer. In all three cases a non-null callback replaces
     * the built-in click handling.
     */
    fun onClickAt(offset: ScreenOffset) {
        when (kind) {
            22 -> {
                val renderer = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.m_2
                // For kind 22, both coordinates are truncated to Int and passed through q_2.h
                // before being wrapped in g_2. The result goes into companionAd.i before the
                // callback check, so it is stored even when the override callback handles the
                // click.
                val position = g_2(q_2.h(offset.x.toInt()), q_2.h(offset.y.toInt()))
                val companionAd = renderer as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.i_2
                companionAd.i = position
                val callback = extra as Function0<*>?
                if (callback != null) {
                    callback.invoke()
                } else {
                    // Recomputes the same coordinates for the built-in click path.
                    val clickPosition = g_2(q_2.h(offset.x.toInt()), q_2.h(offset.y.toInt()))
                    val clickUrl = companionAd.b.d
                    // With no click URL on companionAd.b, the tap is ignored and none of the three
                    // calls below runs.
                    if (clickUrl != null) {
                        companionAd.j.a(clickPosition)
                        companionAd.f.a(clickUrl)
                        companionAd.a(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.b_2.a)
                    }
                }
            }
            23 -> {
                // For kind 23, a non-null callback in target means the renderer in extra is never
                // cast or touched.
                val callback = target as Function0<*>?
                if (callback != null) {
                    callback.invoke()
                } else {
                    val decRenderer = extra as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.a_2
                    // Coordinates are truncated to Int first and then divided by the display
                    // density as a float. For example, an x of 301.9 at density 3.0 gives 301 /
                    // 3.0 = 100.33.
                    val x = offset.x.toInt() / Resources.getSystem().displayMetrics.density
                    val y = offset.y.toInt() / Resources.getSystem().displayMetrics.density
                    val position = g_2(x, y)
                    val dec = decRenderer as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.d_2
                    val clickUrl = dec.b.d
                    if (clickUrl != null) {
                        val tracker = dec.g
                        val urls = tracker.pendingUrls as List<Nothing>?
                        // Pending click trackers are sent once, then cleared.
                        if (urls != null) {
                            val urlTracker = tracker.urlTracker as G0_2
                            val service = tracker.service as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.j_2
                            // The pending URLs are sent together with the tracker's urlTracker and
                            // service, the clock's current time and the converted position.
                            v_2.A(urlTracker, urls, (tracker.clock as TimeProvider).now(), service, position)
                            tracker.pendingUrls = null
                        }
                        // The URL goes to dec.c before the ClickThrough event is built and handed
                        // to x0 together with dec.d.
                        dec.c.a(clickUrl)
                        val clickThrough = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.c_2(
                            dec,
                            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.b_2.ClickThrough,
                            null,
                        )
                        com.moloco.sdk.internal.publisher.nativead.i_2.x0(dec.d, null, 0, clickThrough, 3)
                    }
                }
            }
            else -> {
                // This branch serves kind 24 and any other kind that reaches onClickAt directly.
                val callback = target as Function0<*>?
                if (callback != null) {
                    callback.invoke()
                } else {
                    val linearRenderer = extra as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.m_2
                    val x = offset.x.toInt() / Resources.getSystem().displayMetrics.density
                    val y = offset.y.toInt() / Resources.getSystem().displayMetrics.density
                    val position = g_2(x, y)
                    val linear = linearRenderer as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.j_2
                    // Passes true together with the density-converted position to the linear
                    // renderer's b.
                    linear.b(true, position)
                }
            }
        }
    }

    /**
     * Kind 0 forwards a consent state to every ad network adapter listed in target. Any other
     * kind, in practice kind 4 from invoke, schedules work on the fragment in target.
     */
    fun onConsentChanged(consentAds: ConsentAds) {
        when (kind) {
            0 -> {
                val logger = AdsConsentLog.logger
                if (logger.enabled) {
                    logger.delegate.log(Level.INFO, "Consent state changed: $consentAds")
                }
                for (adapter in target as List<AdNetworkConsent>) {
                    // runCatching keeps one failing adapter from stopping the loop, so every later
                    // adapter still receives the consent. An empty list produces only the INFO log
                    // above.
                    val error = runCatching { ConsentDispatcher.dispatchConsent(adapter, consentAds) }.exceptionOrNull()
                    if (error != null) {
                        val errorLogger = AdsConsentLog.logger
                        // When logging is disabled, continue skips only the log call; the loop
                        // moves on either way.
                        if (!errorLogger.enabled) {
                            continue
                        }
                        errorLogger.delegate.log(Level.SEVERE, "Unable send consent to ${adapter.adNetwork}", error)
                    }
                }
            }
            else -> {
                val fragment = target as MintegralFragment
                // Submits the init task built from the Context in extra first, then the
                // DeferredTask that carries the consent state and the fragment.
                fragment.safeCallOnBackgroundThread(MintegralInitTask(extra as Context, 1) as () -> Unit)
                fragment.safeCallOnBackgroundThread(DeferredTask(12, consentAds, fragment))
            }
        }
    }

    /**
     * Kinds 1 and 2 count banner impressions and clicks, kind 3 tracks rewarded ad states, and
     * every other kind, kind 9 from invoke, logs the outcome of an immediate event send. For kinds
     * 1 and 2, a state other than 1 or 2, including null, does nothing.
     */
    fun onStateChanged(state: Int?) {
        when (kind) {
            1 -> when (state) {
                1 -> {
                    val controller = target as BannerController
                    val settings = controller.settings as AdsSettings
                    // Reads, increments and writes back the stored counter. A stored 4 becomes 5,
                    // and a missing key reads as 0 and is written as 1.
                    val impressions = settings.prefs.getInt("banner_impressions", 0) + 1
                    PrefsHelper.putInt(settings.prefs, "editor", "banner_impressions", impressions)
                    val bannerAd = extra as BannerAd
                    val impressionData = bannerAd.impressionData
                    (controller.impressionTracker as ImpressionStats).reportImpression(impressionData)
                    val revenue = bannerAd.impressionData.revenue
                    // The impression's revenue is added to the controller's running revenue
                    // counter after the impression has been reported.
                    controller.revenueCounter.add(revenue)
                }
                2 -> {
                    val controller = target as BannerController
                    val settings = controller.settings as AdsSettings
                    val clicks = settings.prefs.getInt("banner_clicks", 0) + 1
                    PrefsHelper.putInt(settings.prefs, "editor", "banner_clicks", clicks)
                    val detector = controller.misclickDetector
                    val logger = MisclickLog.logger
                    if (logger.enabled) {
                        logger.delegate.log(Level.FINE, "[MisclickDetector] onClick")
                    }
                    // Only kind 1 updates the misclick detector: it marks a click and stamps the
                    // wall-clock time.
                    detector.clicked = true
                    detector.lastClickTime = System.currentTimeMillis()
                }
            }
            // BannerController and BannerStatsController are imports of the same class. Kind 2
            // therefore has the same impression path as kind 1 and differs only in how it handles
            // clicks.
            2 -> when (state) {
                1 -> {
                    val controller = target as BannerStatsController
                    val settings = controller.settings as AdsSettings
                    val impressions = settings.prefs.getInt("banner_impressions", 0) + 1
                    PrefsHelper.putInt(settings.prefs, "editor", "banner_impressions", impressions)
                    val bannerAd = extra as BannerAd
                    val impressionData = bannerAd.impressionData
                    (controller.impressionTracker as ImpressionStats).reportImpression(impressionData)
                    val revenue = bannerAd.impressionData.revenue
                    controller.revenueCounter.add(revenue)
                }
                2 -> {
                    // Unlike kind 1, a click here only increments the stored counter and leaves
                    // the misclick detector alone.
                    val settings = (target as BannerStatsController).settings as AdsSettings
                    val clicks = settings.prefs.getInt("banner_clicks", 0) + 1
                    PrefsHelper.putInt(settings.prefs, "editor", "banner_clicks", clicks)
                }
            }
            3 -> when (state) {
                3 -> {
                    val controller = target as RewardedController
                    val analytics = controller.analytics
                    val settings = controller.settings as AdsSettings
                    // The incremented count is written and then read back from the same prefs, and
                    // that read-back value picks the milestone event.
                    val impressions = settings.prefs.getInt("rewarded_impressions", 0) + 1
                    val prefs = settings.prefs
                    PrefsHelper.putInt(prefs, "editor", "rewarded_impressions", impressions)
                    val total = prefs.getInt("rewarded_impressions", 0)
                    val analyticsImpl = analytics as RewardedAnalyticsImpl
                    // Only exact totals fire an event. For example, a stored 9 becomes 10 and
                    // sends "ad_10rewarded", while 11 sends nothing. Each milestone therefore
                    // fires once as the count passes it.
                    val eventName = when (total) {
                        5 -> "ad_5rewarded"
                        10 -> "ad_10rewarded"
                        30 -> "ad_30rewarded"
                        else -> null
                    }
                    if (eventName != null) {
                        val name = eventName.toString()
                        val bundle = PrefsHelper.newBundle(name, "name")
                        // The event name and a bundle built from it are wrapped in an
                        // AnalyticsEvent and handed to q_2.k1 with the analytics event sink.
                        q_2.k1(AnalyticsEvent(name, bundle), analyticsImpl.eventSink)
                    }
                    val rewarded = extra as RewardedImpl
                    val impressionData = rewarded.impressionData
                    (controller.analytics as ImpressionStats).reportImpression(impressionData)
                    val revenue = rewarded.impressionData.revenue
                    controller.revenueCounter.add(revenue)
                    // The state is relayed only after the impression and revenue have been
                    // recorded.
                    controller.stateRelay.accept(state!!)
                }
                // For states 1, 4 and 7, the current rewarded ad is cleared, then the state is
                // relayed, then the next load starts, in that order.
                1, 4, 7 -> {
                    val controller = target as RewardedController
                    controller.setRewarded(null)
                    controller.stateRelay.accept(state!!)
                    controller.loadNext()
                }
                8 -> {
                    val controller = target as RewardedController
                    // State 8 is relayed only while no rewarded ad is held; otherwise it is
                    // dropped.
                    if (controller.currentRewarded == null) {
                        controller.stateRelay.accept(state!!)
                    }
                }
                else -> {
                    // Every other state is relayed unchanged. For kind 3 the state must be
                    // non-null, because state!! throws on null here and in the branches above.
                    val stateRelay = (target as RewardedController).stateRelay
                    stateRelay.accept(state!!)
                }
            }
            else -> {
                // Only states 0, 1, 2 and 4 have a message. Other states and null log nothing. The
                // id from extra is appended as is, so a null id prints as "null".
                val message = when (state) {
                    0 -> "[IMM] Immediate event sent successfully, id: "
                    1 -> "[IMM] Immediate event send skipped, no Adjust ID, id: "
                    2 -> "[IMM] Immediate event send skipped, no connection, id: "
                    4 -> "[IMM] Immediate event send skipped, server not available, "
                    else -> null
                }
                if (message != null) {
                    val logger = (target as ImmediateEventSender).logger
                    val id = extra as Long?
                    if (logger.enabled) {
                        logger.delegate.log(Level.INFO, message + id)
                    }
                }
            }
        }
    }

    /**
     * Returns Unit except in four cases: kind 8 returns a Boolean, kind 12 returns the purchase
     * launch result, kind 20 returns a View and kind 21 returns the result of A.a. Kinds with no
     * case here fall through to invoke(Throwable?).
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0, 4 -> onConsentChanged(value as ConsentAds)
            1, 2, 3, 9 -> onStateChanged(value as Int?)
            // The cast to Throwable? makes this call resolve to the typed overload below instead
            // of recursing into this method.
            5, 6, 7, 11, 13, 16, 27 -> invoke(value as Throwable?)
            8 -> {
                val envelope = value as EventEnvelope
                // Kind 8 decides whether an event envelope may go to the adapter in extra. Outside
                // a GDPR region, or when the region state is ACCEPTED, the event must also list
                // the adapter's key, and the adapter must be ready and fully initialised.
                // Otherwise the answer is false whatever the adapter's state.
                val consentApi = (target as AnalyticsConsentFilter).consentManager as ConsentApi
                val consentState = consentApi.consentModule.consentSettings
                return if (!consentState.privacyState.isGdprRegion() ||
                    consentState.regionState.getCurrentState() == GdprConsentState.ACCEPTED
                ) {
                    val adapter = extra as AnalyticsAdapter
                    // The && chain short-circuits, so isReady and the init state are checked only
                    // when the event lists this adapter's key.
                    envelope.eventInfo.services.contains(adapter.config.key) &&
                        adapter.isReady() &&
                        adapter.initState.get() == InitState.INIT_SUCCESS
                } else {
                    false
                }
            }
            10 -> {
                // The argument must be Unit; the cast only checks that.
                value as Unit
                val adapter = target as FacebookAnalyticsAdapter
                val ccpaConsent = extra as CcpaConsent
                // Nothing is set while the Facebook SDK is not initialised.
                if (FacebookSdk.isInitialized()) {
                    val applies = ccpaConsent.ccpaApplies
                    val tag = adapter.tag
                    // The LDU option is set only when CCPA applies and Facebook is not allowed. In
                    // every other case, including when CCPA does not apply, the options are
                    // cleared with an empty array.
                    if (applies && !ccpaConsent.isAllowed(AnalyticsNetwork.FACEBOOK.key)) {
                        FacebookSdk.setDataProcessingOptions(arrayOf("LDU"), 0, 0)
                        val logger = FacebookLog.logger
                        if (logger.enabled) {
                            logger.delegate.log(Level.FINE, "$tag setDataProcessingOptions: 'LDU', 0, 0")
                        }
                    } else {
                        FacebookSdk.setDataProcessingOptions(arrayOf())
                        val logger = FacebookLog.logger
                        if (logger.enabled) {
                            logger.delegate.log(Level.FINE, "$tag setDataProcessingOptions: empty array")
                        }
                    }
                }
            }
            12 -> {
                val details = value as ProductDetails
                val flow = target as PurchaseFlow
                val activity = extra as Activity
                // Uses the first subscription offer's token, or an empty string when the offer
                // list is null. A non-null list must contain at least one offer for get(0) to
                // succeed.
                val offerToken = details.subscriptionOfferDetails?.get(0)?.offerToken ?: ""
                return flow.launch(activity, details, offerToken)
            }
            14 -> {
                // The pair arrives as (etag, vendor list), and the String in extra is passed to
                // saveVendorList ahead of the etag.
                val pair = value as Pair<*, *>
                val etag = pair.first as String
                val vendorList = pair.second as VendorList
                val repository = target as VendorListRepository
                VendorListRepository.saveVendorList(repository, vendorList, extra as String, etag)
                val logger = ConsentLog.logger
                if (logger.enabled) {
                    logger.delegate.log(Level.FINE, "[VendorList] Vendor list updated, version=" + vendorList.version)
                }
                // Subscribers are notified only after the list has been saved and logged.
                repository.updateEvents.onNext(Unit)
            }
            15 -> {
                val link = value as String
                // Kind 15 resolves a link tapped on a consent screen. viewModel() is fetched even
                // when the link cannot be parsed, in which case only a warning is logged.
                val viewModel = (target as ConsentRequestFragment).viewModel()
                val screenName = (extra as ConsentScreen).tag
                val action = LinkActionParser.parseAction(link)
                if (action == null) {
                    val logger = ConsentLog.logger
                    if (logger.enabled) {
                        logger.delegate.log(Level.WARNING, "[ConsentRequestViewModel] action=$link should be implemented")
                    }
                } else {
                    val navigator = (viewModel.navigator as BaseNavigator).navigator
                    if (action is UrlLinkAction) {
                        // Setting resumed to false before opening the page means further link taps
                        // are ignored until resumed is set true again.
                        if (viewModel.resumed) {
                            viewModel.resumed = false
                            val consentNavigator = navigator as ConsentNavigator
                            val url = action.url
                            viewModel.tracker.logLinkClick(url, screenName)
                            val title = viewModel.resourceProvider.getString(action.titleResId)
                            val targetUrl = action.url
                            consentNavigator.openWebPage(title, targetUrl)
                        }
                    } else if (action is ScreenLinkAction) {
                        // The options screen opens without clearing resumed, unlike URL and
                        // legitimate-interest links.
                        if (action == open_option_screen) {
                            if (viewModel.resumed) {
                                val consentNavigator = navigator as ConsentNavigator
                                consentNavigator.navigateTo(TermsOptionsScreen.TERMS)
                            }
                        } else if (action == open_leg_int && viewModel.resumed) {
                            viewModel.resumed = false
                            val consentNavigator = navigator as ConsentNavigator
                            consentNavigator.showConsent(ConsentScreenMode.SHOW_LEGITIMATE_INTEREST)
                        }
                    }
                }
            }
            17 -> {
                val visible = value as Boolean
                val tracker = target as ActivityStateTracker
                // Any pending transition job is cancelled and dropped on every call, whether the
                // activity became visible or hidden.
                tracker.transitionJob?.cancel(null)
                tracker.transitionJob = null
                val activity = extra as Activity
                // State is looked up by the activity's hashCode. An untracked activity yields
                // null, which matches neither check, so nothing changes. For example, a hidden
                // activity in 102 moves to 300, and becoming visible again from 300 moves it to
                // 301. Any other state is left as it is.
                val state = tracker.activities[activity.hashCode()]?.state
                if (!visible) {
                    if (state == 102) {
                        tracker.onStateChanged(activity, 300)
                    }
                } else if (state == 300) {
                    tracker.onStateChanged(activity, 301)
                }
            }
            18 -> {
                // The Boolean argument is checked by the cast and then ignored; only the
                // completion callback runs.
                value as Boolean
                (target as M_2).onRewardedVideoCompleted(createAdInfo((extra as L_2).c))
            }
            19 -> {
                // Events f, b and d all call target.f.j(true). Events h, c, a and any c_2 are
                // forwarded to the nullable listener in extra, which skips them when it is null.
                // Events g and e, and anything unmatched, do nothing.
                val event = value as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.d_2
                when {
                    event == com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.f ->
                        (target as l0_2).f.j(true)
                    event == com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.b ->
                        (target as l0_2).f.j(true)
                    event == com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.d ->
                        (target as l0_2).f.j(true)
                    event == com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.h ->
                        (extra as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.v_2?)?.a(true)
                    event == com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.c ->
                        (extra as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.v_2?)?.a(false)
                    event == com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.a ->
                        (extra as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.v_2?)?.a()
                    event is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.c_2 ->
                        (extra as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.v_2?)?.a(event.a)
                    event == com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.g -> {}
                    event == com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.e -> {}
                }
            }
            20 -> {
                val context = value as Context
                // Kind 20 builds a View by calling the two-argument function in target with the
                // Context and the value in extra. A non-View result fails the cast.
                return (target as Function2<Context, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.a_2, Any?>)
                    .invoke(context, extra as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.a_2) as View
            }
            21 -> {
                val list = value as List<Nothing>
                // The target cast only checks its type; the result comes from the static A.a
                // applied to the list and the adapter.
                target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.A
                val adapter = extra as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.adapter.j_2
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.A.a(list, adapter)
            }
            22, 23, 24 -> onClickAt(value as ScreenOffset)
            // The holder in extra is updated before target is invoked, so the callback already
            // sees the new value in the holder.
            25 -> {
                val data = value as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2
                (extra as ValueHolder<Any?>).value = data
                (target as Function1<Any?, Any?>).invoke(data)
            }
            26 -> {
                val bounds = value as LayoutBounds
                val current = target as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2
                // Kind 26 rebuilds the d_2 in target from new layout bounds, keeping its a and
                // replacing its position and size with density-scaled values.
                val buttonType = current.a
                // The root position is truncated to Int before dividing. For example, an x of
                // 250.6 at density 2.0 gives 125.0.
                val x = bounds.positionInRoot().x.toInt() / Resources.getSystem().displayMetrics.density
                val y = bounds.positionInRoot().y.toInt() / Resources.getSystem().displayMetrics.density
                val position = g_2(x, y)
                // The size's width and height, each divided by the density. For example, 100 by 200
                // at density 2.0 gives a width of 50 and a height of 100.
                val height = bounds.size.height / Resources.getSystem().displayMetrics.density
                val width = bounds.size.width / Resources.getSystem().displayMetrics.density
                val size = com.moloco.sdk.xenoss.sdkdevkit.android.core.services.h_2(width, height)
                val updated = com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2(buttonType, position, size)
                // Zero or negative sizes are skipped, and so is an unchanged value as judged by
                // d_2's equality, so extra is called only for real layout changes.
                if (height > 0.0f && width > 0.0f && updated != current) {
                    (extra as Function1<Any?, Any?>).invoke(updated)
                }
            }
            28 -> {
                val builder = value as HeaderListBuilder
                val headerValues: StringValueMap = target as HeaderMap
                // Copies the headers in target into the builder first, then the request content's
                // own headers, both through a HeaderCopier built with the same builder and 15.
                headerValues.forEachValue(HeaderCopier(builder, 15))
                val requestHeaders = (extra as RequestContent).headers()
                requestHeaders.forEachValue(HeaderCopier(builder, 15))
            }
            else -> invoke(value as Throwable?)
        }
        // Shared return for every branch above that does not return its own value.
        return Unit
    }

    /**
     * Completion handlers that take an optional Throwable. Most kinds ignore it: kind 13 requires
     * it to be non-null, kind 27 acts only when it is present, and every kind not listed removes
     * the Runnable in extra from the target's handler.
     */
    fun invoke(error: Throwable?) {
        when (kind) {
            5 -> {
                val controller = extra as InterruptController
                // runCatching swallows any exception thrown by interrupt.
                runCatching { controller.interrupt(true) }
            }
            6 -> {
                // The target cast only checks its type; the job is cleared on the slot in extra.
                target as RequestManager
                (extra as RequestSlot).job = null
            }
            7 -> {
                target as RequestQueue
                (extra as QueuedRequest).job = null
            }
            11 -> {
                val events = (target as ConsumeFlow).events
                val productId = extra as String
                // Kind 11 ignores the error and always sends a consume-failure event tagged with
                // the product id.
                val event: BillingEvent = PurchaseEvent("ESConsumeTransactionFailed", 5)
                event.params.put("productId", productId)
                events.accept(event)
            }
            13 -> {
                val events = (target as PurchaseFlow).events
                val productId = (extra as ProductDetails).productId
                // Kind 13 must receive a non-null error, because error!! throws otherwise; the
                // mapped billing error is sent with the product id.
                val billingError = ErrorMapper.asBillingError(error!!)
                events.accept(PurchaseEvent(productId, billingError, 1))
            }
            16 -> {
                val reference = (target as N_2).value as AtomicReference<Any?>
                // The loop ends as soon as compareAndSet succeeds or the reference holds something
                // other than token. For example, if another handle is already stored, the first
                // CAS fails, get() is not token, and the reference is left unchanged.
                val token = extra as WaitHandle
                // Clear the reference only while it still holds this token.
                while (!reference.compareAndSet(token, null) && reference.get() === token) {
                }
            }
            27 -> {
                // A null error leaves the connection status untouched.
                if (error != null) {
                    (target as ConnectionController).status.set(ConnectionStatus.ERROR)
                }
            }
            else -> (target as HandlerHost).handler.removeCallbacks(extra as Runnable)
        }
    }
}
