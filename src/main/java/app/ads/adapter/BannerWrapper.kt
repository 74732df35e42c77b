/*
 * Wraps one loaded banner from BidMachine, Google Ad Manager or InMobi behind
 * BaseBannerController. The kind value, set by whichever constructor is used, picks each network's
 * behaviour. Each constructor stores the view and a target, and hooks a listener that reports back
 * to this wrapper. show() calls transitionTo(1) before attaching or revealing the view, and
 * destroy() tears the view down and nulls it. notifyWin and notifyLoss forward mediation results
 * for BidMachine only.
 */
package app.ads.adapter

import admanager.AdManagerAdListener
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.executor.AnalyticsPartnerSets
import app.placement.BannerContainer
import app.banner.tracking.BannerRequest2
import app.ads.impression.AdData2
import app.placement.BaseBannerController
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.inmobi.ads.InMobiBanner
import app.tabs.InMobiBannerClickListener as InMobiBannerListener
import io.bidmachine.AdRequest
import io.bidmachine.banner.BannerRequest
import io.bidmachine.banner.BannerView

class BannerWrapper : BaseBannerController {

    /**
     * Codes are 0 for BidMachine, 1 for Ad Manager and 2 for InMobi; every when sends any value
     * other than 0 and 1 to the InMobi branch.
     */
    private val kind: Int
    /**
     * Holds a BannerContainer for kinds 1 and 2 and the BidMachine BannerRequest for kind 0, so
     * each cast on it depends on kind.
     */
    private val target: Any
    /**
     * Nulled by destroy(), after which getBannerView() returns null and show() returns false.
     */
    private var adView: ViewGroup?

    // Google Ad Manager
    constructor(
        adManagerView: AdManagerAdView,
        adData: AdData2,
        adInfo: BannerRequest2,
        bannerContainer: BannerContainer
    ) : super(adData, adInfo) {
        kind = 1
        target = bannerContainer
        adView = adManagerView
        adManagerView.adListener = AdManagerAdListener(this, 3)
    }

    // InMobi
    constructor(
        inMobiBannerView: InMobiBanner,
        adData: AdData2,
        adInfo: BannerRequest2,
        bannerContainer: BannerContainer
    ) : super(adData, adInfo) {
        kind = 2
        target = bannerContainer
        adView = inMobiBannerView
        inMobiBannerView.setListener(InMobiBannerListener(this))
    }

    // BidMachine
    constructor(
        bmBannerView: BannerView,
        adData: AdData2,
        adInfo: BannerRequest2,
        bannerRequest: BannerRequest
    ) : super(adData, adInfo) {
        kind = 0
        // No container is kept here because the loader has already put this view in the container,
        // and the request is what notifyWin and notifyLoss report to.
        target = bannerRequest
        adView = bmBannerView
        bmBannerView.setListener(BidMachineClickListener(this))
    }

    /**
     * Returns true only for BidMachine, after reporting the win on the stored request; other kinds
     * send nothing and return false.
     */
    override fun notifyWin(): Boolean {
        if (kind == 0) {
            val bannerRequest = target as AdRequest
            bannerRequest.notifyMediationWin()
            return true
        }
        return false
    }

    override fun notifyLoss(): Boolean {
        if (kind == 0) {
            val bannerRequest = target as AdRequest
            bannerRequest.notifyMediationLoss()
            return true
        }
        return false
    }

    /**
     * Every branch hides, detaches and destroys the view, then nulls it before super.destroy(), so
     * a second call finds adView null and only repeats super.destroy(). Only the BidMachine branch
     * clears its listener first.
     */
    override fun destroy() {
        when (kind) {
            0 -> {
                val bmBannerView = adView as BannerView?
                if (bmBannerView != null) {
                    bmBannerView.setListener(null)
                    bmBannerView.visibility = View.GONE
                    AnalyticsPartnerSets.detachView(bmBannerView, true)
                    bmBannerView.destroy()
                }
                adView = null
                super.destroy()
            }
            1 -> {
                val bannerView = adView as AdManagerAdView?
                if (bannerView != null) {
                    bannerView.visibility = View.GONE
                    AnalyticsPartnerSets.detachView(bannerView, true)
                    bannerView.destroy()
                }
                adView = null
                super.destroy()
            }
            else -> {
                val inMobiBannerView = adView as InMobiBanner?
                if (inMobiBannerView != null) {
                    inMobiBannerView.visibility = View.GONE
                    AnalyticsPartnerSets.detachView(inMobiBannerView, true)
                    inMobiBannerView.destroy()
                }
                adView = null
                super.destroy()
            }
        }
    }

    override fun getBannerView(): View? {
        return when (kind) {
            0 -> adView as BannerView?
            1 -> adView as AdManagerAdView?
            else -> adView as InMobiBanner?
        }
    }

    /**
     * The null check comes first so transitionTo(1) is never called without a view, and a false
     * transition aborts before anything is shown.
     */
    override fun show(): Boolean {
        when (kind) {
            0 -> {
                val bmBannerView = adView as BannerView?
                if (bmBannerView == null || !transitionTo(1)) {
                    return false
                }
                // Only visibility changes here, since this view was added to the container during
                // loading.
                bmBannerView.setVisibility(View.VISIBLE)
            }
            1 -> {
                val bannerView = adView as AdManagerAdView?
                if (bannerView == null || !transitionTo(1)) {
                    return false
                }
                val container = target as BannerContainer
                container.addView(bannerView)
                bannerView.setVisibility(View.VISIBLE)
            }
            else -> {
                val inMobiBannerView = adView as InMobiBanner?
                if (inMobiBannerView == null || !transitionTo(1)) {
                    return false
                }
                val container = target as BannerContainer
                val resources = container.context.getResources()
                // InMobi gets an explicit width and height from dimension resources, and gravity
                // from the container's bannerPosition code.
                container.addViewWithParams(
                    inMobiBannerView,
                    FrameLayout.LayoutParams(
                        resources.getDimensionPixelSize(2131165387),
                        resources.getDimensionPixelSize(2131165386),
                        container.bannerPosition.code
                    )
                )
                inMobiBannerView.setVisibility(View.VISIBLE)
            }
        }
        return true
    }
}
