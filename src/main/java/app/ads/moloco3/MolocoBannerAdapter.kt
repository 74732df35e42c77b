/*
 * Wraps a loaded Moloco banner as a banner controller. show attaches it to the placement container
 * and registers a BannerShowCallback, while destroy detaches and releases it. After destroy the
 * reference is null, so getBannerView returns null and show returns false.
 */
package app.ads.moloco3

import android.view.View
import android.widget.FrameLayout
import app.ads.impression.AdData2
import app.banner.tracking.BannerRequest2
import app.placement.BannerContainer
import app.placement.BaseBannerController
import com.moloco.sdk.publisher.Banner
import viewutil.ViewUtils
import com.lorrafen.ads.R

internal class MolocoBannerAdapter(
    impressionData: AdData2,
    bannerRequest: BannerRequest2,
    banner: Banner,
    private val bannerContainer: BannerContainer,
) : BaseBannerController(impressionData, bannerRequest) {

    private val showListener = BannerShowCallback(this)

    /**
     * Nullable so destroy can drop the SDK banner.
     */
    private var banner: Banner? = banner

    /**
     * Hides and detaches the view before destroying the SDK banner, then lets the base controller
     * finish its own cleanup.
     */
    override fun destroy() {
        banner?.apply {
            visibility = View.GONE
            ViewUtils.removeFromParent(this, true)
            destroy()
        }
        banner = null
        super.destroy()
    }

    override fun getBannerView(): View?
        = banner

    override fun show(): Boolean
        {
            val banner = banner
            // The view is added only when a banner remains and transitionTo(1) accepts; the local
            // copy allows the smart cast.
            if (banner != null && transitionTo(1)) {
                with(bannerContainer) {
                    val r = context.resources
                    // Width and height come from dimension resources, and bannerPosition.code is
                    // the FrameLayout gravity.
                    val layoutParams = FrameLayout.LayoutParams(
                        r.getDimensionPixelSize(R.dimen.match),
                        r.getDimensionPixelSize(R.dimen.tt_use_privacy_tv_padding),
                        bannerPosition.code
                    )
                    addViewWithParams(banner, layoutParams)
                }
                banner.setAdShowListener(showListener)
                banner.visibility = View.VISIBLE
                return true
            }
            return false
        }
}
