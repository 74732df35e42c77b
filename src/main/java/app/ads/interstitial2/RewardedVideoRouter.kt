/*
 * Fans IronSource demand-only rewarded-video callbacks out to listeners held in the shared
 * registry. Each of the seven callbacks runs the same three-way choice: first the
 * InstanceRewardedVideoListener whose instanceId equals the incoming id, then every other
 * registered listener when the id is absent from the registry's instanceIds, and otherwise only a
 * warning. The registry owns both the listener list and the id set, so adding or removing entries
 * there changes routing from the next callback on. debugFine and debugWarning record each
 * decision, but only while the shared debug logger is enabled.
 */
package app.ads.interstitial2

import adlogs.AdLogs as EasyAdsLogger
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener
import com.ironsource.mediationsdk.logger.IronSourceError
import java.util.logging.Level
import app.ads.interstitial2.RewardedListenerRegistry as ListenerRegistry

/**
 * Routes IronSource demand-only rewarded callbacks to the post-bid listener bound to the instance,
 * or else to the mediator listeners unless the instance is one of the registry's instance ids.
 */
class RewardedVideoRouter : ISDemandOnlyRewardedVideoListener {
    /**
     * Example: with an instance listener for "A", a mediator listener M and instanceIds {"B"}, a
     * click on "A" reaches only the instance listener, a click on "C" reaches M, and a click on
     * "B" is only logged as a warning.
     */
    override fun onRewardedVideoAdClicked(instanceId: String) {
        // find returns the first match in registry order, so a second instance listener with the
        // same id never receives this event.
        val dalvaVelListener = ListenerRegistry.listeners
            .filterIsInstance<InstanceRewardedVideoListener>()
            .find { it.instanceId == instanceId}

        when {
            // A bound instance listener wins even if its id is also in instanceIds, and the
            // mediator listeners are then skipped entirely.
            dalvaVelListener != null -> {
                debugFine("[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdClicked($instanceId) on dalvaVelListener")
                dalvaVelListener.onRewardedVideoAdClicked(instanceId)
            }
            // Ids in instanceIds are kept away from the mediator listeners even when no instance
            // listener is bound, so their events fall through to the else branch.
            instanceId !in ListenerRegistry.instanceIds -> {
                // Every non-instance listener gets the call, in registry order; if none are
                // registered, the event is dropped silently, without the warning below.
                ListenerRegistry.listeners
                    .filterNot { it is InstanceRewardedVideoListener }
                    .forEach {
                        debugFine("[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdClicked($instanceId) mediatorListener")
                        it.onRewardedVideoAdClicked(instanceId)
                    }
            }
            else -> {
                // Reached only for an id in instanceIds with no matching instance listener; the
                // callback is lost, not queued.
                debugWarning("[IronSourceListenerRouter] rewarded: no listeners found to process onRewardedVideoAdClicked($instanceId)")
            }
        }
    }

    /**
     * Same routing as onRewardedVideoAdClicked; a close for an id in instanceIds whose instance
     * listener is no longer registered ends at the warning.
     */
    override fun onRewardedVideoAdClosed(instanceId: String) {
        val dalvaVelListener = ListenerRegistry.listeners
            .filterIsInstance<InstanceRewardedVideoListener>()
            .find { it.instanceId == instanceId}

        when {
            dalvaVelListener != null -> {
                debugFine("[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdClosed($instanceId) on dalvaVelListener")
                dalvaVelListener.onRewardedVideoAdClosed(instanceId)
            }
            instanceId !in ListenerRegistry.instanceIds -> {
                ListenerRegistry.listeners
                    .filterNot { it is InstanceRewardedVideoListener }
                    .forEach {
                        debugFine("[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdClosed($instanceId) mediatorListener")
                        it.onRewardedVideoAdClosed(instanceId)
                    }
            }
            else -> {
                debugWarning("[IronSourceListenerRouter] rewarded: no listeners found to process onRewardedVideoAdClosed($instanceId)")
            }
        }
    }

    /**
     * Same routing; the same IronSourceError reference is handed to whichever listeners are
     * chosen, with no wrapping or translation.
     */
    override fun onRewardedVideoAdLoadFailed(instanceId: String, error: IronSourceError) {
        val dalvaVelListener = ListenerRegistry.listeners
            .filterIsInstance<InstanceRewardedVideoListener>()
            .find { it.instanceId == instanceId}

        when {
            dalvaVelListener != null -> {
                debugFine("[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdLoadFailed($instanceId) on dalvaVelListener")
                dalvaVelListener.onRewardedVideoAdLoadFailed(instanceId, error)
            }
            instanceId !in ListenerRegistry.instanceIds -> {
                ListenerRegistry.listeners
                    .filterNot { it is InstanceRewardedVideoListener }
                    .forEach {
                        debugFine("[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdLoadFailed($instanceId) mediatorListener")
                        it.onRewardedVideoAdLoadFailed(instanceId, error)
                    }
            }
            else -> {
                debugWarning("[IronSourceListenerRouter] rewarded: no listeners found to process onRewardedVideoAdLoadFailed($instanceId)")
            }
        }
    }

    /**
     * Same three-way routing as the other callbacks, keyed only on instanceId and never on the
     * listener's own state.
     */
    override fun onRewardedVideoAdLoadSuccess(instanceId: String) {
        val dalvaVelListener = ListenerRegistry.listeners
            .filterIsInstance<InstanceRewardedVideoListener>()
            .find { it.instanceId == instanceId}

        when {
            dalvaVelListener != null -> {
                debugFine("[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdLoadSuccess($instanceId) on dalvaVelListener")
                dalvaVelListener.onRewardedVideoAdLoadSuccess(instanceId)
            }
            instanceId !in ListenerRegistry.instanceIds -> {
                ListenerRegistry.listeners
                    .filterNot { it is InstanceRewardedVideoListener }
                    .forEach {
                        debugFine("[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdLoadSuccess($instanceId) mediatorListener")
                        it.onRewardedVideoAdLoadSuccess(instanceId)
                    }
            }
            else -> {
                debugWarning("[IronSourceListenerRouter] rewarded: no listeners found to process onRewardedVideoAdLoadSuccess($instanceId)")
            }
        }
    }

    /**
     * Routes an open event the same way; an open for an id in instanceIds with no bound listener
     * reaches no one.
     */
    override fun onRewardedVideoAdOpened(instanceId: String) {
        val dalvaVelListener = ListenerRegistry.listeners
            .filterIsInstance<InstanceRewardedVideoListener>()
            .find { it.instanceId == instanceId}

        when {
            dalvaVelListener != null -> {
                debugFine("[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdOpened($instanceId) on dalvaVelListener")
                dalvaVelListener.onRewardedVideoAdOpened(instanceId)
            }
            instanceId !in ListenerRegistry.instanceIds -> {
                ListenerRegistry.listeners
                    .filterNot { it is InstanceRewardedVideoListener }
                    .forEach {
                        debugFine("[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdOpened($instanceId) mediatorListener")
                        it.onRewardedVideoAdOpened(instanceId)
                    }
            }
            else -> {
                debugWarning("[IronSourceListenerRouter] rewarded: no listeners found to process onRewardedVideoAdOpened($instanceId)")
            }
        }
    }

    /**
     * When no instance listener matches and the id is outside instanceIds, each mediator listener
     * receives the reward callback, so the reward is delivered once per registered mediator
     * listener.
     */
    override fun onRewardedVideoAdRewarded(instanceId: String) {
        val dalvaVelListener = ListenerRegistry.listeners
            .filterIsInstance<InstanceRewardedVideoListener>()
            .find { it.instanceId == instanceId}

        when {
            dalvaVelListener != null -> {
                debugFine("[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdRewarded($instanceId) on dalvaVelListener")
                dalvaVelListener.onRewardedVideoAdRewarded(instanceId)
            }
            instanceId !in ListenerRegistry.instanceIds -> {
                ListenerRegistry.listeners
                    .filterNot { it is InstanceRewardedVideoListener }
                    .forEach {
                        debugFine("[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdRewarded($instanceId) mediatorListener")
                        it.onRewardedVideoAdRewarded(instanceId)
                    }
            }
            else -> {
                debugWarning("[IronSourceListenerRouter] rewarded: no listeners found to process onRewardedVideoAdRewarded($instanceId)")
            }
        }
    }

    /**
     * Same routing as onRewardedVideoAdLoadFailed, passing the show error through untouched to the
     * chosen listeners.
     */
    override fun onRewardedVideoAdShowFailed(instanceId: String, error: IronSourceError) {
        val dalvaVelListener = ListenerRegistry.listeners
            .filterIsInstance<InstanceRewardedVideoListener>()
            .find { it.instanceId == instanceId}

        when {
            dalvaVelListener != null -> {
                debugFine("[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdShowFailed($instanceId) on dalvaVelListener")
                dalvaVelListener.onRewardedVideoAdShowFailed(instanceId, error)
            }
            instanceId !in ListenerRegistry.instanceIds -> {
                ListenerRegistry.listeners
                    .filterNot { it is InstanceRewardedVideoListener }
                    .forEach {
                        debugFine("[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdShowFailed($instanceId) mediatorListener")
                        it.onRewardedVideoAdShowFailed(instanceId, error)
                    }
            }
            else -> {
                debugWarning("[IronSourceListenerRouter] rewarded: no listeners found to process onRewardedVideoAdShowFailed($instanceId)")
            }
        }
    }

    /**
     * Checks the enabled flag before logging at FINE; the message string is still built by the
     * caller's template before this check runs.
     */
    private fun debugFine(message: String) {
        val debugLogger = EasyAdsLogger.debugLogger
        if (debugLogger.enabled) {
            debugLogger.logger.log(Level.FINE, message)
        }
    }

    /**
     * Same gate as debugFine but at WARNING level, used only for events that no listener received.
     */
    private fun debugWarning(message: String) {
        val debugLogger = EasyAdsLogger.debugLogger
        if (debugLogger.enabled) {
            debugLogger.logger.log(Level.WARNING, message)
        }
    }
}
