/*
 * Shows a loaded AdMob native ad as a banner inside the registered container. The template picks
 * the binder that inflates and fills the NativeAdView. The view is built only in isAdReady, after
 * the base class accepts the state change, and is added with the container's position as its
 * gravity. At construction the shared proxy's events are routed to this banner. destroy undoes all
 * of it: it hides and drops the view, destroys the native ad and detaches the proxy.
 */
package app.admob.nativebanner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads.impression.AdData2
import app.ads.nativead.MediaNativeAdLayout
import app.ads.nativead.NativeAdBinder
import app.banner.tracking.BannerRequest2
import app.executor.AnalyticsPartnerSets
import app.placement.BannerContainer
import app.placement.BaseBannerController
import ads.listener.AdEventForwarder
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

class NativeBannerAd(
    template: NativeAssetType,
    impression: AdData2,
    request: BannerRequest2,
    private val bannerContainer: BannerContainer,
    private var nativeAd: NativeAd?,
    val adListenerProxy: AdEventForwarder,
    private val fullWidth: Boolean
) : BaseBannerController(impression, request) {
    /**
     * The when is exhaustive, so a new NativeAssetType value will not compile until it is given a
     * binder here.
     */
    private val templateStyle: NativeAdBinder = when (template) {
        NativeAssetType.ICON -> NativeAdBinder()
        NativeAssetType.IMAGE -> MediaNativeAdLayout()
    }

    init {
        adListenerProxy.onAdEvent = AdEventForwarder(this, 2)
    }

    private var view: ViewGroup? = null

    override fun getBannerView(): View? = view

    override fun destroy() {
        view?.let {
            it.visibility = View.GONE
            AnalyticsPartnerSets.hide(it, true)
        }
        view = null

        nativeAd?.destroy()
        nativeAd = null

        adListenerProxy.onAdEvent = null

        super.destroy()
    }

    override fun isAdReady(): Boolean {
        if (!transitionTo(1)) {
            return false
        }

        val container = bannerContainer
        val context = container.context

        // Null after destroy, so a late call builds no view and returns false.
        val adView = nativeAd?.let { nativeAd ->
            val adView = LayoutInflater.from(context)
                .inflate(templateStyle.getLayoutResId(), null) as NativeAdView
            templateStyle.bindNativeAd(nativeAd, adView)
            adView.setNativeAd(nativeAd)
            adView
        }

        if (adView == null) {
            return false
        }

        val resources = adView.context.resources
        view = adView

        // Despite its name this is the width: either full width or a fixed dimension resource.
        val margin = when (fullWidth) {
            true -> FrameLayout.LayoutParams.MATCH_PARENT
            else -> resources.getDimensionPixelSize(2131165391)
        }

        container.addViewWithParams(
            adView,
            FrameLayout.LayoutParams(
                margin,
                FrameLayout.LayoutParams.MATCH_PARENT,
                container.bannerPosition.code
            )
        )

        adView.visibility = View.VISIBLE
        return true
    }
}
