/*
 * Routes mediator and settings events to a RewardedLoader, with the reaction chosen by the kind
 * given at construction. Kind 0 toggles loading on a Boolean, kinds 1 and 2 react to readiness,
 * kind 3 publishes CACHING_STARTED, and any other kind forwards an Int state. On readiness, kind 2
 * ends the cycle fatally and drops the cache timer before loading again.
 */
package ads.mediation

import kotlin.jvm.internal.Lambda
import adlogs.AdLogs
import events.Events
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import java.util.logging.Level

internal class MediatorEventHandler(private val owner: RewardedLoader, private val kind: Int) :
    Lambda<Any>(1),
    Function1<Any?, Any> {

    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val enabled = p1 as Boolean
                if (enabled) {
                    owner.load()
                } else {
                    owner.interruptLoadCycle(isFatal = true)
                    val ad = owner.loadedAd
                    // An ad that is currently showing is kept, so turning loading off drops only
                    // idle cached ads.
                    if (ad != null && !(ad as RewardedImpl).isShowing()) {
                        owner.cacheLoadedAd(null)
                    }
                    val ad2 = owner.lanviTecAd
                    if (ad2 != null && !(ad2 as RewardedImpl).isShowing()) {
                        owner.cacheLanviTecAd(null)
                    }
                }
                return Unit
            }

            1 -> {
                onMediatorReady()
                return Unit
            }

            3 -> {
                owner.cacheEvents.onNext(Events.CACHING_STARTED)
                return Unit
            }

            2 -> {
                onMediatorReady()
                return Unit
            }

            else -> {
                onStateChanged(p1 as Int?)
                return Unit
            }
        }
    }

    private fun onStateChanged(state: Int?) {
        // States 1, 4 and 7 clear the cached LanviTec ad before updating. State 8 is applied only
        // when no LanviTec ad is cached, so 8 with a cached ad leaves the state unchanged. Other
        // states update directly.
        if (
            (state == null || state != 1) &&
            (state == null || state != 4) &&
            (state == null || state != 7)
        ) {
            if (state == null || state != 8) {
                owner.stateProvider.updateState(state!!)
            } else if (owner.lanviTecAd == null) {
                owner.stateProvider.updateState(state)
            }
        } else {
            owner.cacheLanviTecAd(null)
            owner.stateProvider.updateState(state!!)
        }
    }

    private fun onMediatorReady() {
        if (kind == 1) {
            owner.load()
        } else {
            val debugLogger = AdLogs.debugLogger
            if (debugLogger.enabled) {
                debugLogger.logger.log(Level.FINE, "Mediator ad ready: restarting load cycle")
            }
            owner.interruptLoadCycle(isFatal = true)
            owner.cacheTimer?.dispose()
            owner.cacheTimer = null
            owner.load()
        }
    }
}
