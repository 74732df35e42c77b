/*
 * Owns the MAX banner views for mediated banners and the readiness checks around them. register
 * takes the ad unit controller's current ad unit, or switches to one, then creates the views and
 * adds them to the host container. release detaches, unhooks and destroys those views and clears
 * the list, after which register may run again. The registered flag blocks a second register
 * before release. Dependencies are read from the provider once, at construction.
 */
package applovin.amazon.bridge

import adnetwork.init.AdNetworkWrapper
import android.app.Activity
import android.widget.FrameLayout
import app.ads.BidSource
import app.adunit.TypedAdUnit
import app.callback.TaggedCallbackAdapter
import app.maxconfig.MaxConfigImpl
import app.placement.BannerContainer
import app.ads.provider.DelegatingProviderDi
import com.applovin.mediation.MaxAdFormat
import io.reactivex.Observable
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import maxbanner.MaxBannerView
import java.util.logging.Level
import mediationlog.AdsLogging
import mediator.BannerMediatorLifecycle

/**
 * Creates and releases the MAX banner views used for mediated banners.
 *
 * Lifecycle:
 * - [register] creates [bannerCount] MaxBannerView objects and adds them to the
 *   [BannerContainer].
 * - [release] removes and destroys all MaxBannerView objects.
 */
internal class BannerMediatorManager(provider: DelegatingProviderDi) :
    BannerMediatorLifecycle {
    val eventSender = provider.maxWrapper
    val config = provider.providerDi.consentState
    val metrics = provider.providerDi.screenState
    /**
     * register creates this many views, so each host gets 2 banners.
     */
    val bannerCount = 2
    val adaptivePolicy = provider.providerDi.bannerHeightController
    val amazonAdapter = provider.maxConfig
    val loader = provider.providerDi.adUnitController
    val clickListener = provider.priceCeiling
    val banners = ArrayList<MaxBannerView>()
    var registered = false
    var bannerHost: BannerContainer? = null

    /**
     * Completes when the MAX network wrapper's init result completes; eventSender must be an
     * AdNetworkWrapper.
     */
    fun initFlow() = (eventSender as AdNetworkWrapper<*>).initResult.completable

    /** Fires once the mediator SDK is ready to load banners; a failed init fires nothing. */
    val adFlow: Observable<Unit>
        get() = initFlow().onErrorComplete().andThen(Observable.just(Unit))

    fun isSdkReady(): Boolean =
        (eventSender as AdNetworkWrapper<*>).isInitialized

    /**
     * False whenever the SDK is not initialized, whatever the banner mediator config says.
     */
    fun isBannerEnabled(): Boolean =
        isSdkReady() && ((eventSender as AdNetworkWrapper<*>).config as MaxConfigImpl).bannerMediatorConfig.isEnabled

    /**
     * Creates a single MaxBannerView with the given ad unit configured
     * and auto refresh stopped.
     */
    fun createBanner(
        activity: Activity,
        adUnit: TypedAdUnit,
    ): MaxBannerView {
        // The result of q_2.N0(activity) picks LEADER or BANNER, and the same check at
        // force_banner adds that parameter only to BANNER-format views.
        val adFormat =
            if (q_2.N0(activity)) MaxAdFormat.LEADER
            else MaxAdFormat.BANNER
        return MaxBannerView(adUnit, adFormat, activity).apply {
            layoutParams =
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                )
            setExtraParameter("allow_pause_auto_refresh_immediately", "true")
            setExtraParameter("disable_auto_retries", "true")
            setExtraParameter("disable_precache", "true")

            if (!q_2.N0(activity)) setExtraParameter("force_banner", "true")

            ((eventSender as AdNetworkWrapper<*>).config as MaxConfigImpl).bannerMediatorConfig.extraParams.forEach {
                // Config-supplied extras are applied after the fixed ones and before
                // adaptive_banner.
                setExtraParameter(it.key, it.value)
            }

            if (adaptivePolicy.isEnabledFor(BidSource.MEDIATOR)) {
                setExtraParameter("adaptive_banner", "true")
            }

            setRequestListener(TaggedCallbackAdapter(this@BannerMediatorManager, 8))

            // Every view starts with auto refresh stopped.
            stopAutoRefresh()
        }
    }

    fun register(
        activity: Activity,
        host: BannerContainer,
    ) {
        // A second register without release logs a warning when logging is on and keeps the first
        // host and views.
        if (registered) {
            val log = AdsLogging.logger
            if (log.enabled) {
                log.logger.log(Level.WARNING, "MediatorManager already registered")
            }
            return
        }
        bannerHost = host

        // Switches to the configured ad unit when none is current; a null result leaves the host
        // empty but still marks the manager registered.
        val adUnit =
            loader.currentAdUnit ?: loader.switchAdUnit(loader.getConfig())

        if (adUnit != null) {
            for (i in 1..bannerCount) {
                val banner = createBanner(activity, adUnit)
                banners.add(banner)
                host.addView(banner)
            }
        }

        registered = true
    }

    fun release() {
        registered = false
        // When the host is already null, removal is skipped, but listeners are still cleared and
        // views destroyed.
        banners.forEach {
            bannerHost?.layout?.removeView(it)
            it.setRequestListener(null)
            it.destroy()
        }
        bannerHost = null
        banners.clear()
    }
}
