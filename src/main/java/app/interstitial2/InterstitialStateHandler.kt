/*
 * Reacts to state codes reported for a shown interstitial. It counts impressions and clicks in
 * shared preferences, fires milestone analytics events, and starts or cancels a force-close timer.
 * It forwards every state to the bid provider except state 7 while a DalvaVel ad is stored. On the
 * states it logs as closed, it clears the stored DalvaVel ad and calls load for the next one. The
 * casts of storage, analytics and statsTracker to AdSettings2, InterstitialAdapter and
 * ForceCloseConfigHolder throw if the controller holds other types.
 */
package app.interstitial2

import android.os.Bundle
import app.ads.info.EventImpl
import app.interstitial3.InterstitialAdapter
import app.settings2.AdSettings2
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import statslog.StatsLogHolder
import java.util.logging.Level

internal class InterstitialStateHandler(
    private val controller: InterstitialController,
    private val ad: InterstitialImpl,
) : (Int?) -> Unit {

    override fun invoke(state: Int?) {
        when (state) {
            // State 3 is the one this handler logs as shown.
            3 -> {
                val prefs = (controller.storage as AdSettings2).prefs
                val impressions = prefs.getInt("interstitial_impressions", 0) + 1
                prefs.edit().putInt("interstitial_impressions", impressions).apply()
                // Re-reads the count just written, so a stored 9 becomes 10 here.
                val count = prefs.getInt("interstitial_impressions", 0)
                if (count != 0) {
                    // impression milestone events
                    val eventTracker = (controller.analytics as InterstitialAdapter).adInfo
                    // The fixed and periodic checks can both match one count. At 30, both
                    // ad_30interstitial and ad_every30interstitial fire. At 150, all three
                    // periodic events fire.
                    if (count == 10) {
                        q_2.k1(EventImpl("ad_10interstitial", Bundle()), eventTracker)
                    }
                    if (count == 30) {
                        q_2.k1(EventImpl("ad_30interstitial", Bundle()), eventTracker)
                    }
                    if (count == 50) {
                        q_2.k1(EventImpl("ad_50interstitial", Bundle()), eventTracker)
                    }
                    if (count % 30 == 0) {
                        q_2.k1(EventImpl("ad_every30interstitial", Bundle()), eventTracker)
                    }
                    if (count % 50 == 0) {
                        q_2.k1(EventImpl("ad_every50interstitial", Bundle()), eventTracker)
                    }
                    if (count % 75 == 0) {
                        q_2.k1(EventImpl("ad_every75interstitial", Bundle()), eventTracker)
                    }
                }
                (controller.analytics as InterstitialAdapter).reportImpression(ad.impressionData)
                controller.showEventSubject.onNext(ad.impressionData)
                // state is 3 here, so the non-null assertion holds.
                controller.bidProvider.updateState(state!!)

                val tracker = controller.statsTracker as ForceCloseConfigHolder
                val forceClose = tracker.forceClose
                if (tracker.config.enabled) {
                    val delay = tracker.config.delay
                    // Any earlier timer is cancelled before a new one is stored, so at most one
                    // force-close job runs per show.
                    forceClose.job.getAndSet(null)?.cancel(null)
                    forceClose.job.set(
                        forceClose.scopeProvider.scope.launch(Dispatchers.Default) {
                            // Runs on Dispatchers.Default and calls closeAfter once the configured
                            // delay has passed.
                            forceClose.closeAfter(delay)
                        }
                    )
                } else {
                    // With force close disabled, a timer left from an earlier show is still
                    // cancelled.
                    forceClose.job.getAndSet(null)?.cancel(null)
                }
                val log = StatsLogHolder.logger
                if (log.enabled) {
                    log.delegate.log(Level.FINE, "${tracker.tag} Interstitial Shown")
                }
            }
            // States 1, 4 and 6 are the ones logged as closed.
            1, 4, 6 -> {
                val tracker = controller.statsTracker as ForceCloseConfigHolder
                tracker.forceClose.job.getAndSet(null)?.cancel(null)
                val log = StatsLogHolder.logger
                if (log.enabled) {
                    log.delegate.log(Level.FINE, "${tracker.tag} Interstitial Closed")
                }

                // Clearing the ad first means the load below starts without a cached DalvaVel ad.
                controller.setDalvaVelAd(null)
                controller.bidProvider.updateState(state!!)

                controller.load()
            }
            5 -> {
                val prefs = (controller.storage as AdSettings2).prefs
                // Clicks are counted without any milestone events.
                val clicks = prefs.getInt("interstitial_clicks", 0) + 1
                prefs.edit().putInt("interstitial_clicks", clicks).apply()
                controller.bidProvider.updateState(state!!)
            }
            7 -> {
                // State 7 reaches the bid provider only when no DalvaVel ad is stored.
                if (controller.dalvaVelInterstitial == null) {
                    controller.bidProvider.updateState(state!!)
                }
            }
            else -> {
                controller.bidProvider.updateState(state!!)
            }
        }
    }
}
