/*
 * Wraps a loaded banner view for the placement controller and branches on adapterType in every
 * override. Each constructor stores its view, fixes the type and installs a listener that points
 * back at this adapter. isAdReady shows the view only when transitionTo(1) succeeds. destroy
 * releases the view according to its type, clears the reference and then calls the base destroy.
 */
package ads.listener

import android.view.View
import android.view.ViewGroup
import app.banner.tracking.BannerRequest2
import com.google.android.gms.ads.AdView
import app.ads.impression.AdData2
import applovin.amazon.bridge.BannerClickListener
import maxbanner.MaxBannerView
import ad.mediation.AdResult
import app.placement.BaseBannerController
import pricing.PriceCeiling
import viewutil.removeFromParent

/** Banner adapter wrapping either an AdMob [AdView] (type 0) or a MAX banner view (type 1). */
class BannerAdAdapter : BaseBannerController {
    /**
     * Nullable because destroy clears it. After destroy, getBannerView returns null and isAdReady
     * returns false without calling transitionTo.
     */
    private var bannerView: ViewGroup?
    private val adapterType: Int

    constructor(
        maxBannerView: MaxBannerView,
        adResult: AdResult,
        bannerRequest2: BannerRequest2,
        priceCeiling: PriceCeiling
    ) : super(adResult, bannerRequest2) {
        this.bannerView = maxBannerView
        this.adapterType = 1
        maxBannerView.setListener(BannerClickListener(this, priceCeiling))
    }

    constructor(
        adMobBannerView: AdView,
        impressionData: AdData2,
        bannerRequest2: BannerRequest2
    ) : super(impressionData, bannerRequest2) {
        this.bannerView = adMobBannerView
        this.adapterType = 0
        adMobBannerView.setAdListener(AdEventForwarder(this, 0))
    }

    override fun getBannerView(): View? {
        return when (adapterType) {
            0 -> bannerView as AdView?
            else -> bannerView as MaxBannerView?
        }
    }

    override fun destroy() {
        when (adapterType) {
            0 -> {
                val view = bannerView as AdView?
                if (view != null) {
                    // The AdView is hidden and detached from its layout before it is destroyed.
                    view.visibility = View.GONE
                    removeFromParent(view, true)
                    view.destroy()
                }
                bannerView = null
                super.destroy()
                return
            }
            else -> {
                val view = bannerView as MaxBannerView?
                if (view != null) {
                    // The listener is dropped first so that the released MAX view stops calling
                    // back into this adapter. The view is not destroyed here; it is emptied and
                    // its active flag is set to false.
                    view.setListener(null)
                    view.visibility = View.GONE
                    view.removeAllViews()
                    view.active.set(false)
                }
                bannerView = null
                super.destroy()
                return
            }
        }
    }

    override fun isAdReady(): Boolean {
        return when (adapterType) {
            // transitionTo(1) runs only when a view exists. If it returns false, visibility is
            // left unchanged and the result is false.
            0 -> (bannerView as AdView?)?.takeIf { transitionTo(1) }?.let { view ->
                view.visibility = View.VISIBLE
                true
            } ?: false
            else -> (bannerView as MaxBannerView?)?.takeIf { transitionTo(1) }?.let { view ->
                view.visibility = View.VISIBLE
                true
            } ?: false
        }
    }
}
