/*
 * Rewarded ad backed by an IronSource demand-only instance. It keeps its callback listener in the
 * shared registry until destroy. It shows the ad only when both the base class and IronSource
 * availability allow it.
 */
package app.ironsource

import app.ads.impression.AdData2 as ImpressionData
import ads.rewarded.RewardedAdTracker
import app.ads.interstitial2.RewardedListenerRegistry as ListenerRegistry
import android.app.Activity
import app.session2.SessionTracker
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.ironsource.mediationsdk.IronSource

class IronSourceRewardedAd(
    impressionData: ImpressionData,
    tracker: RewardedAdTracker,
    sessionTracker: SessionTracker,
    val instanceId: String,
) : RewardedImpl(impressionData, tracker, sessionTracker) {

    /**
     * Declared before the init block, so it is already built when init adds it to the registry.
     */
    val listener = IronSourceRewardedListener(this, instanceId)

    init {
        ListenerRegistry.listeners.add(listener)
    }

    override fun show(activity: Activity, placement: String): Boolean {
        if (super.show(activity, placement)) {
            if (IronSource.isISDemandOnlyRewardedVideoAvailable(instanceId)) {
                IronSource.showISDemandOnlyRewardedVideo(instanceId)
                return true
            }
        }

        return false
    }

    override fun destroy() {
        // Unregistering here stops the registry from keeping this ad reachable after destroy.
        ListenerRegistry.listeners.remove(listener)
        super.destroy()
    }
}
