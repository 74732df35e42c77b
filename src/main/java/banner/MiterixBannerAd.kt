/*
 * Wraps a loaded ad spot and its frame layout as a banner controller. show attaches the layout to
 * the container, hooks BannerEventsListener to the spot's view controller and binds the view.
 * destroy tears down the spot and detaches the layout; after that, show returns false and
 * getBannerView returns null.
 */
package banner

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import app.placement.BannerContainer
import app.placement.BaseBannerController
import app.ads.impression.AdData2
import app.banner.tracking.BannerRequest2
import viewutil.removeFromParent

import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController

class MiterixBannerAd(
    val container: BannerContainer,
    view: FrameLayout,
    val adSpot: InneractiveAdSpot,
    impressionData: AdData2,
    bannerRequest: BannerRequest2
) : BaseBannerController(impressionData, bannerRequest) {
    val bannerLayout: ViewGroup = view
    /**
     * destroy clears this nullable handle, while bannerLayout keeps a reference to the same
     * layout.
     */
    var view: ViewGroup? = view

    override fun destroy() {
        this.adSpot.destroy()
        this.view?.let {
            it.setVisibility(View.GONE)
            it.removeFromParent(true)
        }
        this.view = null
        super.destroy()
    }

    override fun getBannerView(): View? {
        return this.view
    }

    override fun show(): Boolean {
        val frameLayout = this.view ?: return false
        val transitionResult = transitionTo(1)
        if (transitionResult) {
            this.container.addView(frameLayout)

            val selectedUnitController = this.adSpot.selectedUnitController
            // This throws ClassCastException unless the spot's selected controller is the view
            // controller that the loader added.
            val controller = selectedUnitController as InneractiveAdViewUnitController
            controller.setEventsListener(BannerEventsListener(this))
            controller.bindView(frameLayout)
            frameLayout.setVisibility(View.VISIBLE)
        }

        return transitionResult
    }
}
