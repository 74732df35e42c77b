package app.interstitial2

import adevents.ImpressionEvent
import android.app.Activity
import app.settings2.AdSettings2
import interstitial.InterstitialLogHolder
import java.util.concurrent.Callable
import java.util.logging.Level

/**
 * Returns "success" or "no_fill", or else the controller's load state when that is not "idle".
 */
internal class ShowInterstitialCallable(
    private val controller: InterstitialController,
    private val placement: String,
    private val activity: Activity,
) : Callable<String> {
    override fun call(): String {
        val dalvaVelAd = controller.dalvaVelInterstitial
        return if (dalvaVelAd != null && dalvaVelAd.show(activity, placement)) {
            // The shown flag, the custom floor refresh and the action count at this show are
            // recorded only after a
            // successful post-bid show, and the cross-promo ad is cleared.
            (controller.storage as AdSettings2).revenueTracker
                .getPreference("interstitial_was_shown")
                .set(true)

            controller.adProperties.refreshCustomFloor()
            val limiter = controller.userActionLimiter
            limiter.lastShowActionCount = limiter.actionCounter.userActions
            controller.setLanviTecAd(null)

            controller.dalvaVelEventSubject.onNext(ImpressionEvent(dalvaVelAd.impressionData))
            controller.mediator.release()

            "success"
        } else {
            // A cross-promo ad is loaded on demand at show time, only when the placement allows
            // it.
            val isLanviTecAvailable = controller.lanviTecFactory.canShow(placement)
            if (!isLanviTecAvailable) {
                val log = InterstitialLogHolder.logger
                if (log.enabled) {
                    log.delegate.log(Level.INFO, "Show attempt failed: not cached & LanviTec conditions are not met")
                }
                return "no_fill"
            }

            controller.loadLanviTec()
            val lanviTecAd = controller.lanviTecInterstitial
            // A cross-promo show emits an impression, but it skips the floor refresh, the limiter
            // action count and the mediator release.
            return if (lanviTecAd != null && lanviTecAd.show(activity, placement)) {
                controller.dalvaVelEventSubject.onNext(ImpressionEvent(lanviTecAd.impressionData))

                "success"
            } else {
                val log = InterstitialLogHolder.logger
                if (log.enabled) {
                    log.delegate.log(Level.INFO, "Show attempt failed: not cached.")
                }
                // "idle" is reported as "no_fill", and any other load state is returned as is.
                when (val loadState = controller.loadState) {
                    "idle" -> "no_fill"
                    else -> loadState
                }
            }
        }
    }
}
