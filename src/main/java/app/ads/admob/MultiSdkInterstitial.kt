/*
 * Adapts one interstitial from AdMob, Fyber Inneractive, IronSource demand-only, Moloco or Unity
 * Ads to the shared InterstitialImpl flow. Each constructor fixes sdkType, stores the ad or its
 * instance id in adInstance, and builds an SDK-specific callback that reports events back to this
 * object. AdMob and Inneractive get the callback attached at once and IronSource through the
 * shared ListenerRegistry, while Moloco and Unity receive it only when show is called. show and
 * destroy then branch on sdkType to reach the right SDK.
 */
package app.ads.admob

import android.app.Activity
import app.ads.impression.AdData2
import app.ads.interstitial2.ListenerRegistry
import app.ads.moloco4.MolocoShowListener
import app.ads.unity.UnityListener
import ads.miterix2.MiterixAdEventForwarder
import app.interstitial.InterstitialEventListener
import app.interstitial3.InterstitialEventTracker
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import com.fyber.inneractive.sdk.external.InneractiveUnitController
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener
import com.moloco.sdk.publisher.InterstitialAdShowListener
import com.moloco.sdk.publisher.InterstitialAd as MolocoInterstitial
import com.unity3d.ads.UnityAds

/**
 * sdkType decides how adInstance and callback are cast in c and destroy. adInstance holds the
 * AdMob ad, the Miterix controller, an instance id String for IronSource and Unity, or the
 * Moloco ad.
 */
class MultiSdkInterstitial : InterstitialImpl {

    /**
     * Values for sdkType. The instance-id constructor takes its value from the caller, while the
     * other constructors set their own.
     */
    companion object {
        const val TYPE_ADMOB = 0
        const val TYPE_INNEACTIVE = 1
        const val TYPE_IRONSOURCE = 2
        const val TYPE_MOLOCO = 3
        const val TYPE_UNITY = 4
    }

    /**
     * Typed Any because each SDK needs a different listener type. It is cast back wherever it is
     * used, so the cast must match sdkType.
     */
    val callback: Any
    val sdkType: Int
    /**
     * Mutable so destroy can drop the reference. Most branches read it as nullable, but IronSource
     * and Unity read it as a non-null String.
     */
    var adInstance: Any?

    constructor(data: AdData2, interstitialEventTracker: InterstitialEventTracker, interstitial: InterstitialAd) : super(data, interstitialEventTracker) {
        sdkType = TYPE_ADMOB
        adInstance = interstitial
        // Passing this with TYPE_MULTI_SDK_INTERSTITIAL makes AdMob's show, dismiss, click and
        // failure events come back as changeState calls on this object.
        callback = FullScreenAdCallback(this, FullScreenAdCallback.TYPE_MULTI_SDK_INTERSTITIAL)
        interstitial.fullScreenContentCallback = callback as FullScreenContentCallback
    }

    /**
     * Here an id string stands for the ad. Every type except TYPE_UNITY registers an
     * InterstitialEventListener in the shared registry, which destroy's TYPE_IRONSOURCE branch
     * removes. The Unity listener is instead passed to UnityAds.show.
     */
    constructor(data: AdData2, interstitialEventTracker: InterstitialEventTracker, instanceId: String, type: Int) : super(data, interstitialEventTracker) {
        sdkType = type
        adInstance = instanceId
        if (type != TYPE_UNITY) {
            callback = InterstitialEventListener(this, instanceId)
            ListenerRegistry.interstitialListeners.add(callback as ISDemandOnlyInterstitialListener)
        } else {
            callback = UnityListener(this)
        }
    }

    constructor(spot: InneractiveAdSpot, data: AdData2, interstitialEventTracker: InterstitialEventTracker) : super(data, interstitialEventTracker) {
        sdkType = TYPE_INNEACTIVE
        // as? yields null when the selected controller is not fullscreen. show then returns false,
        // and destroy skips the controller.
        adInstance = spot.selectedUnitController as? InneractiveFullscreenUnitController
        callback = MiterixAdEventForwarder(this)
        (adInstance as InneractiveFullscreenUnitController?)?.setEventsListener(callback as InneractiveUnitController.EventsListener)
    }

    /**
     * The Moloco listener is not attached here; show hands it to the ad's own show call.
     */
    constructor(data: AdData2, interstitialEventTracker: InterstitialEventTracker, ad: MolocoInterstitial) : super(data, interstitialEventTracker) {
        sdkType = TYPE_MOLOCO
        adInstance = ad
        callback = MolocoShowListener(this)
    }

    /**
     * super.show runs first in every branch, so the SDK is asked to show only when it passes.
     * Miterix and IronSource also need the ad to report itself available.
     */
    override fun show(activity: Activity, placement: String): Boolean =
        when(sdkType) {
            TYPE_ADMOB -> {
                when {
                    // super.show is evaluated first, so when it fails the ad is never touched.
                    // When it passes, the result is true even if adInstance has been cleared and
                    // ?. skips the call.
                    super.show(activity, placement) -> {
                        (adInstance as InterstitialAd?)?.show(activity)
                        true
                    }
                    else -> false
                }
            }
            TYPE_INNEACTIVE -> {
                when {
                    // && short-circuits, so availability is asked only after super.show passes. If
                    // the controller is then unavailable or null, show returns false even though
                    // super.show has already run.
                    super.show(activity, placement) &&
                            (adInstance as InneractiveFullscreenUnitController?)?.isAvailable == true -> {
                        (adInstance as InneractiveFullscreenUnitController?)?.show(activity)
                        true
                    }
                    else -> false
                }
            }
            TYPE_IRONSOURCE -> {
                when {
                    // IronSource follows the same order: readiness for this instance id is checked
                    // after super.show, and both must hold before the id is shown.
                    super.show(activity, placement) &&
                            IronSource.isISDemandOnlyInterstitialReady(adInstance as String) -> {
                        IronSource.showISDemandOnlyInterstitial(adInstance as String)
                        true
                    }
                    else -> false
                }
            }
            TYPE_MOLOCO -> {
                when {
                    super.show(activity, placement) -> {
                        (adInstance as MolocoInterstitial?)?.show(
                            callback as InterstitialAdShowListener
                        )
                        true
                    }
                    else -> false
                }
            }
            else -> {
                // Reached by TYPE_UNITY and by any other sdkType outside 0 to 3, each of which is
                // treated as a Unity placement id.
                when {
                    super.show(activity, placement) -> {
                        UnityAds.show(activity, adInstance as String, callback as UnityListener)
                        true
                    }
                    else -> false
                }
            }
        }

    /**
     * Each branch detaches its listener before releasing the ad, then calls super.destroy. Nulling
     * adInstance makes later show calls no-ops for AdMob, Miterix and Moloco.
     */
    override fun destroy() {
        when(sdkType) {
            // Removing the listener from the shared registry keeps demand-only events from
            // reaching this object after it is destroyed. adInstance is kept here because it is
            // only an id.
            TYPE_IRONSOURCE -> {
                ListenerRegistry.interstitialListeners.remove(callback as ISDemandOnlyInterstitialListener)
                super.destroy()
            }
            TYPE_INNEACTIVE -> {
                (adInstance as InneractiveFullscreenUnitController?)?.setEventsListener(null)
                (adInstance as InneractiveFullscreenUnitController?)?.destroy()
                adInstance = null
                super.destroy()
            }
            TYPE_ADMOB -> {
                (adInstance as InterstitialAd?)?.fullScreenContentCallback = null
                adInstance = null
                super.destroy()
            }
            TYPE_MOLOCO -> {
                (adInstance as MolocoInterstitial?)?.destroy()
                adInstance = null
                super.destroy()
            }
            else -> {
                super.destroy()
            }
        }
    }
}
