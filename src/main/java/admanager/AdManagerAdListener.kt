package admanager

import app.placement.BaseBannerController
import com.google.android.gms.ads.AdListener

/**
 * Ad Manager's listener of a loaded banner (the [kind] 3 case of `ads.listener.AdEventForwarder`,
 * which stays out of the build): an ad opened by a click moves the banner to clicked (state 2).
 */
class AdManagerAdListener(private val banner: BaseBannerController, private val kind: Int) : AdListener() {
    override fun onAdOpened() {
        if (kind == 3) banner.transitionTo(2)
    }
}
