/*
 * Unregisters the stored DalvaVel ad's activity key from its tracker when both exist, then
 * finishes the current activity only if ActivityUtils marks it as excluded.
 */
package app.interstitial2

import app.ads.ActivityUtils

internal class CloseActivityAction(
    private val controller: InterstitialController,
) : () -> Unit {
    override fun invoke() {
        with(controller) {
            dalvaVelInterstitial?.let { ad ->
                ad.activityKey?.let { key ->
                    ad.activityTracker.unregister(key)
                }
            }

            remoteConfig.currentActivity()
                ?.takeIf { activity -> ActivityUtils.isExcluded(activity) }
                ?.finish()
        }
    }
}
