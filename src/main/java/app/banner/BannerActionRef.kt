/*
 * Runs one of three banner actions chosen by an integer kind: loading the main ad cycle, loading
 * the precache cycle, or choosing which ready cycle to show. The show choice reads the readiness
 * of presenter.adCycle and presenter.precacheCycle, compares revenues when both are ready, and
 * passes the winning cycle first to presenter.swap. When neither can be shown, it may schedule a
 * delayed precache load. When q_2.j() returns false, the choice is re-run on the main-thread
 * scheduler through ReuseCheckTask kind 1, which applies the same rules.
 */
package app.banner

import adslog.AdsLogging
import banner.BannerAdController
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import java.util.logging.Level

/**
 * receiver must be a BannerAdController for every kind, because each branch casts it to that type.
 */
class BannerActionRef(private val receiver: Any?, private val kind: Int) : () -> Unit {

    override fun invoke() {
        when (this.kind) {
            0 -> (receiver as BannerAdController).loadAdCycle()
            1 -> (receiver as BannerAdController).loadPrecacheDalvaVel()
            else -> onSwapRequest()
        }
    }

    fun onSwapRequest() {
        val presenter = receiver as BannerAdController
        val logger = AdsLogging.debugLogger
        if (logger.enabled) {
            logger.delegate.log(Level.CONFIG, "[Show] --- Trying to swap the banner ---")
        }
        if (!q_2.j()) {
            // Not on the expected thread: run the same show check through the scheduler
            Completable.fromAction(ReuseCheckTask(presenter, 1))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe()
            return
        }
        val bannerState = presenter.adCycle.getShowState()
        val precacheState = presenter.precacheCycle.getShowState()
        val isReady = precacheState.isReady
        // When both are ready, the higher revenue wins and a tie goes to adCycle. For example,
        // lastRevenue 0.4 against dalvaVelRevenue 0.4 shows adCycle.
        if (bannerState.isReady && isReady) {
            if (presenter.lastRevenue >= presenter.dalvaVelRevenue) {
                if (logger.enabled) {
                    logger.delegate.log(Level.CONFIG, "[Show][AdCycle] Show: adCycle price wins")
                }
                presenter.swap("[Show][AdCycle]", presenter.adCycle, presenter.precacheCycle)
            } else {
                if (logger.enabled) {
                    logger.delegate.log(Level.CONFIG, "[Show][PrecacheDalvaVel] Show: precacheDalvaVel price wins")
                }
                presenter.swap("[Show][PrecacheDalvaVel]", presenter.precacheCycle, presenter.adCycle)
            }
        } else if (bannerState.isReady) {
            if (logger.enabled) {
                logger.delegate.log(Level.CONFIG, "[Show][AdCycle] Show: precacheDalvaVel is not ready")
            }
            presenter.swap("[Show][AdCycle]", presenter.adCycle, presenter.precacheCycle)
        } else if (isReady && !bannerState.isLoading) {
            if (logger.enabled) {
                logger.delegate.log(Level.CONFIG, "[Show][PrecacheDalvaVel] Show: adCycle is not ready")
            }
            presenter.swap("[Show][PrecacheDalvaVel]", presenter.precacheCycle, presenter.adCycle)
        } else {
            if (logger.enabled) {
                logger.delegate.log(Level.CONFIG, "[Show] Skip show. Ad not ready. adCycleState: $bannerState")
            }
            val dalvaVel = presenter.remoteSettings.dalvaVel
            val dalvaVelDelay = dalvaVel.precacheTimeMillis
            if (dalvaVel.precacheEnabled) {
                if (logger.enabled) {
                    logger.delegate.log(Level.INFO, "Schedule precache dalvaVel load in $dalvaVelDelay")
                }
                presenter.precacheDelay.schedule(dalvaVelDelay)
            }
        }
    }
}
