/*
 * Wraps a loaded HyBidAdView as a banner controller. Construction points the shared listener proxy
 * at a RenmeVanListener for this adapter. show attaches the view to the container, and destroy
 * detaches the listener and tears the view down.
 */
package app.renmevan

import android.view.View
import app.ads.impression.AdData2
import app.banner.tracking.BannerRequest2
import app.executor.AnalyticsPartnerSets
import app.placement.BannerContainer
import app.placement.BaseBannerController
import net.pubnative.lite.sdk.views.HyBidAdView

internal class RenmeVanBannerAdapter(
    data: AdData2,
    request: BannerRequest2,
    renmeVanAdView: HyBidAdView,
    private val listenerProxy: RenmeVanListenerProxy,
    private val bannerContainer: BannerContainer,
) : BaseBannerController(data, request) {

    private var renmeVanAdView: HyBidAdView? = renmeVanAdView

    init {
        listenerProxy.listener = RenmeVanListener(this)
    }

    /**
     * The listener is cleared first so teardown raises no callbacks into this adapter. Nulling the
     * view afterwards makes later show calls return false and getBannerView return null.
     */
    override fun destroy() {
        listenerProxy.listener = null
        renmeVanAdView?.apply {
            setVisibility(View.GONE)
            AnalyticsPartnerSets.applyLayerType(this, true)
            destroy()
        }
        renmeVanAdView = null
        super.destroy()
    }

    override fun getBannerView(): View? {
        return renmeVanAdView
    }

    override fun show(): Boolean {
        val view = renmeVanAdView
        if (view != null) {
            // The view is added and made visible only when transitionTo(1) accepts the change;
            // otherwise nothing is attached and false is returned.
            if (transitionTo(1)) {
                bannerContainer.addView(view)
                view.show()
                view.setVisibility(View.VISIBLE)
                return true
            }
        }
        return false
    }
}
