/*
 * Lets one Runnable class stand in for many callbacks: each instance carries an integer kind plus
 * a target and an argument, and run casts both to the types that kind expects before calling the
 * matching helper or inline code. Every cast is to a non-null type, so a null target fails in
 * every kind and a null argument fails in all but kind 15. A wrong type throws ClassCastException.
 * Kind 13 runs its network call on whatever thread calls run.
 */
package app.dispatch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import com.ironsource.sdk.controller.m_2
import com.ironsource.sdk.controller.v_2
import com.ironsource.yc_2
import com.renlarix.sdk.RenlaRixOmniAd
import com.ogury.ed.internal.eb_2
import com.ogury.ed.internal.jq
import com.ogury.ed.internal.nr
import com.smaato.sdk.banner.viewmodel.BannerViewModel
import com.smaato.sdk.banner.widget.BannerView
import com.smaato.sdk.core.appbgdetection.AppBackgroundAwareHandler
import com.smaato.sdk.core.linkhandler.IntentLauncher
import com.smaato.sdk.core.linkhandler.LinkHandler
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository
import com.smaato.sdk.core.network.Callback
import com.smaato.sdk.core.util.Intents
import com.smaato.sdk.core.util.fi.Consumer
import com.smaato.sdk.core.violationreporter.AdQualityViolationReporter
import com.smaato.sdk.interstitial.InterstitialRequestError
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications
import com.smaato.sdk.interstitial.viewmodel.f_2
import com.smaato.sdk.nativead.view.RendererHelper
import com.smaato.sdk.rewarded.EventListener
import com.smaato.sdk.rewarded.RewardedRequestError
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView
import com.smaato.sdk.video.vast.tracking.VastBeaconTracker
import com.smaato.sdk.video.vast.tracking.VastErrorTracker
import com.smaato.sdk.video.vast.widget.element.VastElementView
import com.unity.androidnotifications.UnityNotificationManager
import com.unity3d.ads.IUnityAdsTokenListener
import com.unity3d.services.UnityAdsSDK
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.gmascar.models.BiddingSignals

import ads.mediation.NetworkCall

import ads.AdHandle

import events.ValueNotifier

import java.io.IOException

/**
 * Runs one of several deferred actions, selected by [kind], on [target] and [argument].
 */
class ActionRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    override fun run() {
        val t = target
        val a = argument
        // Kinds 0 to 28 are matched explicitly; any other value, negatives included, falls to the
        // BiddingBaseManager branch.
        when (kind) {
            0 -> LevelPlayNativeAd.e(t as LevelPlayNativeAd, a as IronSourceError)
            1 -> {
                val controller = t as v_2
                val message = m_2.b_2(a as String, controller.r()).a()
                controller.V.a(message)
            }
            2 -> {
                val suite = t as yc_2
                val activity = a as TestSuiteActivity
                // suite.d goes into suite.c before suite.c is attached to the activity's
                // container.
                suite.c?.addView(suite.d)
                activity.container.addView(suite.c)
            }
            3 -> RenlaRixOmniAd.e(t as RenlaRixOmniAd, a as RenlaRixOmniAd.AdState)
            4 -> eb_2.b(t as eb_2, a as nr)
            5 -> jq.c(t as String, a as jq)
            6 -> BannerViewModel.n(t as Consumer<*>, a as BannerView)
            7 -> AppBackgroundAwareHandler.b(t as AppBackgroundAwareHandler, a as Runnable)
            8 -> IntentLauncher.a(t as IntentLauncher, a as Intent)
            9 -> LinkHandler.a(t as LinkHandler, a as List<*>)
            10 -> SmaatoSdkRepository.j(t as SmaatoSdkRepository, a as List<*>)
            11 -> SmaatoSdkRepository.p(t as SmaatoSdkRepository, a as Consumer<*>)
            12 -> SmaatoSdkRepository.o(t as Consumer<*>, a as Throwable)
            13 -> {
                val call = t as NetworkCall
                val callback = a as Callback
                try {
                    val response = call.execute()
                    try {
                        // If onResponse throws, the response is closed first, any close failure is
                        // attached as suppressed, and the original exception is rethrown.
                        callback.onResponse(call, response)
                    } catch (e: Throwable) {
                        try {
                            response.close()
                        } catch (closeError: Throwable) {
                            e.addSuppressed(closeError)
                        }
                        throw e
                    }
                    // The response is closed on the normal path as well, after the callback
                    // returns.
                    response.close()
                } catch (e: Exception) {
                    // Report the first IOException in the cause chain, if any
                    var cause: Throwable? = e
                    // Only Exception is caught, so an Error leaves run uncaught, while an
                    // Exception from the callback also ends in onFailure. Example: a
                    // RuntimeException caused by a SocketTimeoutException reports that timeout; a
                    // chain with no IOException reports a new IOException wrapping "Unknown
                    // Error".
                    while (cause != null && cause !is IOException) {
                        cause = cause.cause
                    }
                    val error = cause as? IOException ?: IOException(Throwable("Unknown Error"))
                    callback.onFailure(call, error)
                }
            }
            14 -> Intents.a(t as Context, a as Intent)
            // The argument is passed without a cast and may be null.
            15 -> ValueNotifier.deliver(t as ValueNotifier, a)
            16 -> AdQualityViolationReporter.a(t as AdQualityViolationReporter, a as String)
            17 -> EventListenerNotifications.a(t as EventListenerNotifications, a as InterstitialRequestError)
            18 -> EventListenerNotifications.h(t as EventListenerNotifications, a as Consumer<*>)
            19 -> f_2.a(t as f_2, a as Activity)
            20 -> RendererHelper.a(t as View, a as RichMediaAdContentView)
            21 -> RewardedAdEventListenerNotifications.i(t as RewardedAdEventListenerNotifications, a as Consumer<*>)
            22 -> RewardedAdEventListenerNotifications.j(t as EventListener, a as RewardedRequestError)
            23 -> VastBeaconTracker.a(t as VastBeaconTracker, a as Set<*>)
            24 -> VastErrorTracker.a(t as VastErrorTracker, a as String)
            25 -> {
                val adHandle = t as AdHandle
                val runnable = a as Runnable

                // The scheduled flag is cleared before the runnable runs, so code inside it
                // already sees false.
                adHandle.scheduled.set(false)
                runnable.run()
            }
            26 -> VastElementView.g(t as VastElementView, a as String)
            // Casting to Int means a null argument throws here instead of reaching the manager.
            27 -> UnityNotificationManager.a(t as UnityNotificationManager, a as Int)
            28 -> UnityAdsSDK.a(t as IUnityAdsTokenListener, a as String)
            else -> BiddingBaseManager.a(t as BiddingBaseManager, a as BiddingSignals)
        }
    }
}
