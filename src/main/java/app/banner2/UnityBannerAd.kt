/*
 * Wraps a loaded Unity BannerView as a banner controller. Construction routes the listener proxy's
 * events to a BannerEventForwarder for this ad. show attaches the view to the container and makes
 * it visible. destroy unhooks the listener, removes and destroys the view, and drops the
 * reference, so any later show returns false.
 */
package app.banner2

import android.view.View
import app.ads.impression.AdData2
import app.banner.tracking.BannerRequest2
import app.placement.BannerContainer
import app.placement.BaseBannerController
import viewutil.removeFromParent
import com.unity3d.services.banners.BannerView

internal class UnityBannerAd(
    unityBannerView: BannerView,
    adData: AdData2,
    request: BannerRequest2,
    val bannerContainer: BannerContainer,
    val listenerProxy: BannerListenerDelegate,
) : BaseBannerController(adData, request) {

    /**
     * Nullable so destroy can release the view. Once it is null, show returns false and
     * getBannerView returns null.
     */
    private var bannerView: BannerView? = unityBannerView

    init {
        listenerProxy.listener = BannerEventForwarder(this)
    }

    override fun show(): Boolean {
        val view = bannerView ?: return false
        return if (transitionTo(1)) {
            bannerContainer.addView(view)
            view.visibility = View.VISIBLE
            true
        } else {
            false
        }
    }

    override fun getBannerView(): View? = bannerView

    override fun destroy() {
        listenerProxy.listener = null
        bannerView?.let { view ->
            view.visibility = View.GONE
            view.removeFromParent(true)
            view.destroy()
        }
        bannerView = null
        super.destroy()
    }
}
