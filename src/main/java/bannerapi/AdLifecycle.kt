package bannerapi

import android.app.Activity
import app.placement.BannerContainer

/**
 * A banner controller as its screen drives it: attached to an activity's container, shown,
 * destroyed, detached.
 */
interface AdLifecycle {
    fun attach(activity: Activity, container: BannerContainer)

    fun detach()

    fun showAd()

    fun destroyAd()
}
