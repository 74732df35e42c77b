/*
 * Two banner decisions run as Rx Actions, chosen by kind. Kind 0 decides whether the current
 * banner view may be kept for reuse: it checks remote config, the banner config flag, the
 * container and the activity in turn, hides the view when every check passes, and destroys it on
 * the first failure. Any other kind chooses which ad cycle to show using the same rules as
 * BannerActionRef.onSwapRequest, which posts it here with kind 1.
 */
package app.banner

import adslog.AdsLogging
import banner.BannerAdController
import java.util.logging.Level

class ReuseCheckTask(private val presenter: BannerAdController, private val kind: Int) : io.reactivex.functions.Action {

    override fun run() {
        when (this.kind) {
            0 -> {
                val logger = AdsLogging.debugLogger
                val controller = this.presenter
                // Each denial only logs and then falls through to destroyBannerView below, so the
                // view is kept only when all four checks pass.
                if (!controller.remoteSettings.autoReuse) {
                    if (logger.enabled) {
                        logger.delegate.log(Level.CONFIG, "Reuse denied: disabled in config")
                    }
                } else {
                    if (!controller.bannerConfig.isActive) {
                        if (logger.enabled) {
                            logger.delegate.log(Level.CONFIG, "Reuse denied: banner disabled")
                        }
                    } else {
                        val container = controller.container
                        if (container == null) {
                            if (logger.enabled) {
                                logger.delegate.log(Level.CONFIG, "Reuse denied: banner destroyed")
                            }
                        } else {
                            val activity = controller.activityRef
                            val bannerActivity = activity.get()
                            // A cleared weak reference is treated the same as a finishing
                            // activity.
                            if (bannerActivity == null || bannerActivity.isFinishing) {
                                if (logger.enabled) {
                                    logger.delegate.log(Level.CONFIG, "Reuse denied: activity is finishing")
                                }
                            } else {
                                if (logger.enabled) {
                                    logger.delegate.log(Level.CONFIG, "Reuse allowed: all conditions are met")
                                }
                                // Hiding instead of destroying keeps the view for a later show.
                                // The early return skips destroyBannerView.
                                controller.hideBannerView()
                                return
                            }
                        }
                    }
                }
                BannerAdController.destroyBannerView(controller)
                return
            }
            else -> {
                val controller = this.presenter
                // BannerActionRef subscribes this kind on the Android main-thread scheduler, so no
                // thread check is repeated here.
                val bannerState = controller.adCycle.getShowState()
                val precacheState = controller.precacheCycle.getShowState()
                val isReady = precacheState.isReady
                // activity is the same controller under another name.
                val activity = controller
                val logger = AdsLogging.debugLogger
                // When both are ready, the higher revenue wins and equal revenue shows adCycle.
                // For example, 0.3 against 0.3 swaps in adCycle.
                if (bannerState.isReady && isReady) {
                    if (activity.lastRevenue >= activity.dalvaVelRevenue) {
                        if (logger.enabled) {
                            logger.delegate.log(Level.CONFIG, "[Show][AdCycle] Show: adCycle price wins")
                        }
                        activity.swap("[Show][AdCycle]", activity.adCycle, activity.precacheCycle)
                    } else {
                        if (logger.enabled) {
                            logger.delegate.log(Level.CONFIG, "[Show][PrecacheDalvaVel] Show: precacheDalvaVel price wins")
                        }
                        activity.swap("[Show][PrecacheDalvaVel]", activity.precacheCycle, activity.adCycle)
                    }
                } else if (bannerState.isReady) {
                    if (logger.enabled) {
                        logger.delegate.log(Level.CONFIG, "[Show][AdCycle] Show: precacheDalvaVel is not ready")
                    }
                    activity.swap("[Show][AdCycle]", activity.adCycle, activity.precacheCycle)
                } else if (isReady && !bannerState.isLoading) {
                    if (logger.enabled) {
                        logger.delegate.log(Level.CONFIG, "[Show][PrecacheDalvaVel] Show: adCycle is not ready")
                    }
                    activity.swap("[Show][PrecacheDalvaVel]", activity.precacheCycle, activity.adCycle)
                } else {
                    if (logger.enabled) {
                        logger.delegate.log(Level.CONFIG, "[Show] Skip show. Ad not ready. adCycleState: $bannerState")
                    }
                    val dalvaVel = activity.remoteSettings.dalvaVel
                    val dalvaVelDelay = dalvaVel.precacheTimeMillis
                    if (dalvaVel.precacheEnabled) {
                        if (logger.enabled) {
                            logger.delegate.log(Level.INFO, "Schedule precache dalvaVel load in $dalvaVelDelay")
                        }
                        activity.precacheDelay.schedule(dalvaVelDelay)
                    }
                }
                return
            }
        }
    }
}
