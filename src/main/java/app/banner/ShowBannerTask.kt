/*
 * Shows a banner for an activity, reusing the existing banner view only when its layout rules
 * match the request. It first refreshes the presenter's weak activity reference. It then destroys
 * the current view if reuse is disabled or the rules changed, and either shows the surviving view
 * or creates a new one. Finally it registers the activity with observeActivity.
 */
package app.banner

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import adslog.AdsLogging
import app.placement.BannerContainerSnapshot
import banner.BannerAdController
import app.placement.Placement2
import java.lang.ref.WeakReference
import java.util.logging.Level

class ShowBannerTask(
    private val position: Int,
    private val activity: Activity,
    private val container: FrameLayout?,
    private val bannerPosition: Placement2,
    private val presenter: BannerAdController,
    private val tag: String
) : io.reactivex.functions.Action {

    override fun run() {
        presenter.activityRef = WeakReference(activity)
        if (presenter.container != null) {
            if (!presenter.remoteSettings.autoReuse) {
                val logger = AdsLogging.debugLogger
                if (logger.enabled) {
                    logger.delegate.log(Level.CONFIG, "Reuse denied: disabled in config")
                }
                BannerAdController.destroyBannerView(presenter)
            } else {
                var frameLayout = container
                // A null container falls back to the activity's content view, which must be a
                // FrameLayout for the cast to succeed.
                if (frameLayout == null) {
                    frameLayout = activity.findViewById<View>(android.R.id.content) as FrameLayout
                }
                val bannerHeight = presenter.bannerHeight
                val logger = AdsLogging.debugLogger
                // The snapshot is keyed on the activity and layout hash codes, the banner height,
                // position as the vertical offset, and the placement. For example, the same
                // activity and layout with the height changing from 50 to 90 makes the snapshots
                // differ, and the view is rebuilt.
                val snapshotNow = BannerContainerSnapshot(activity.hashCode(), frameLayout.hashCode(), bannerHeight, position, bannerPosition)
                val currentContainer = presenter.container
                val snapshotOld = if (currentContainer != null) {
                    BannerContainerSnapshot(
                        currentContainer.context.hashCode(),
                        currentContainer.frameLayout.hashCode(),
                        currentContainer.height,
                        currentContainer.verticalOffset,
                        currentContainer.bannerPosition
                    )
                } else null

                if (snapshotNow == snapshotOld) {
                    if (logger.enabled) {
                        logger.delegate.log(Level.CONFIG, "Reuse allowed: all conditions are met")
                    }
                } else {
                    if (logger.enabled) {
                        logger.delegate.log(Level.CONFIG, "Reuse denied: show rules changed")
                    }
                    BannerAdController.destroyBannerView(presenter)
                }
            }
        }

        // Checked again after the reuse checks, which can call destroyBannerView.
        if (presenter.container != null) {
            presenter.showBannerView(tag)
        } else {
            BannerAdController.createBannerView(position, activity, container, bannerPosition, presenter, tag)
        }
        BannerAdController.observeActivity(presenter, activity)
    }
}
