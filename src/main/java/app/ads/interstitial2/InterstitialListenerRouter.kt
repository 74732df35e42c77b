/*
 * Fans out IronSource demand-only interstitial callbacks, received through one SDK-facing
 * listener, to the listeners held in ListenerRegistry. All six callbacks repeat the same decision:
 * findDalvaVelListener looks for an InterstitialListenerBase with the same id; if there is none,
 * the remaining listeners get a broadcast; failing that, the event is dropped. The router keeps no
 * state of its own and reads ListenerRegistry.listeners and dalvaVelInstanceIds on every callback.
 * Logging passes through the log helper, so messages are built only while the debug logger is
 * enabled.
 */
package app.ads.interstitial2

import adlogs.AdLogs as EasyAdsLogger
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener
import com.ironsource.mediationsdk.logger.IronSourceError
import java.util.logging.Level

/**
 * Routes each callback by instance id. A matching InterstitialListenerBase gets it alone.
 * Otherwise every listener that is not an InterstitialListenerBase gets it, unless the id is
 * listed in dalvaVelInstanceIds. In that case nobody gets it and only a warning is logged.
 */
internal class InterstitialListenerRouter : ISDemandOnlyInterstitialListener {
    override fun onInterstitialAdReady(instanceId: String) {
        // The elvis branch runs only when no base listener matched, because let returns the Unit
        // result of the call, which is never null. Example: with a base for id A and a plain
        // listener M, callback A reaches only the base. Callback B reaches M, unless B is in
        // dalvaVelInstanceIds, in which case a warning is logged instead.
        findDalvaVelListener(instanceId)?.let { dalvaVelListener ->
            log(Level.FINE) { "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdReady($instanceId) on dalvaVelListener" }
            dalvaVelListener.onInterstitialAdReady(instanceId)
        } ?: run {
            // The id set is checked only after the lookup failed, so a listed id whose base
            // listener is registered is still delivered; the set only stops the broadcast.
            if (instanceId !in ListenerRegistry.dalvaVelInstanceIds) {
                // Base listeners are left out even when their id differs, so a base never sees
                // another instance's events. An empty result delivers nothing and logs nothing,
                // since the warning sits on the other branch.
                for (mediatorListener in ListenerRegistry.listeners.filter { it !is InterstitialListenerBase }) {
                    log(Level.FINE) { "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdReady($instanceId) mediatorListener" }
                    mediatorListener.onInterstitialAdReady(instanceId)
                }
            } else {
                log(Level.WARNING) { "[IronSourceListenerRouter] interstitial: no listeners found to process onInterstitialAdReady($instanceId)" }
            }
        }
    }

    override fun onInterstitialAdLoadFailed(
        instanceId: String,
        error: IronSourceError
    ) {
        // Same routing as onInterstitialAdReady; the error object is handed unchanged to whichever
        // listeners receive the event.
        findDalvaVelListener(instanceId)?.let { dalvaVelListener ->
            log(Level.FINE) { "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdLoadFailed($instanceId) on dalvaVelListener" }
            dalvaVelListener.onInterstitialAdLoadFailed(instanceId, error)
        } ?: run {
            if (instanceId !in ListenerRegistry.dalvaVelInstanceIds) {
                for (mediatorListener in ListenerRegistry.listeners.filter { it !is InterstitialListenerBase }) {
                    log(Level.FINE) { "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdLoadFailed($instanceId) mediatorListener" }
                    mediatorListener.onInterstitialAdLoadFailed(instanceId, error)
                }
            } else {
                log(Level.WARNING) { "[IronSourceListenerRouter] interstitial: no listeners found to process onInterstitialAdLoadFailed($instanceId)" }
            }
        }
    }

    override fun onInterstitialAdOpened(instanceId: String) {
        // Routed exactly like onInterstitialAdReady; only the callback invoked and the log text
        // differ.
        findDalvaVelListener(instanceId)?.let { dalvaVelListener ->
            log(Level.FINE) { "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdOpened($instanceId) on dalvaVelListener" }
            dalvaVelListener.onInterstitialAdOpened(instanceId)
        } ?: run {
            if (instanceId !in ListenerRegistry.dalvaVelInstanceIds) {
                for (mediatorListener in ListenerRegistry.listeners.filter { it !is InterstitialListenerBase }) {
                    log(Level.FINE) { "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdOpened($instanceId) mediatorListener" }
                    mediatorListener.onInterstitialAdOpened(instanceId)
                }
            } else {
                log(Level.WARNING) { "[IronSourceListenerRouter] interstitial: no listeners found to process onInterstitialAdOpened($instanceId)" }
            }
        }
    }

    override fun onInterstitialAdShowFailed(
        instanceId: String,
        error: IronSourceError
    ) {
        // As in onInterstitialAdLoadFailed, the error is forwarded as is to the single matching
        // base or to each broadcast listener.
        findDalvaVelListener(instanceId)?.let { dalvaVelListener ->
            log(Level.FINE) { "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdShowFailed($instanceId) on dalvaVelListener" }
            dalvaVelListener.onInterstitialAdShowFailed(instanceId, error)
        } ?: run {
            if (instanceId !in ListenerRegistry.dalvaVelInstanceIds) {
                for (mediatorListener in ListenerRegistry.listeners.filter { it !is InterstitialListenerBase }) {
                    log(Level.FINE) { "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdShowFailed($instanceId) mediatorListener" }
                    mediatorListener.onInterstitialAdShowFailed(instanceId, error)
                }
            } else {
                log(Level.WARNING) { "[IronSourceListenerRouter] interstitial: no listeners found to process onInterstitialAdShowFailed($instanceId)" }
            }
        }

    }

    override fun onInterstitialAdClicked(instanceId: String) {
        findDalvaVelListener(instanceId)?.let { dalvaVelListener ->
            log(Level.FINE) { "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdClicked($instanceId) on dalvaVelListener" }
            dalvaVelListener.onInterstitialAdClicked(instanceId)
        } ?: run {
            if (instanceId !in ListenerRegistry.dalvaVelInstanceIds) {
                for (mediatorListener in ListenerRegistry.listeners.filter { it !is InterstitialListenerBase }) {
                    log(Level.FINE) { "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdClicked($instanceId) mediatorListener" }
                    mediatorListener.onInterstitialAdClicked(instanceId)
                }
            } else {
                log(Level.WARNING) { "[IronSourceListenerRouter] interstitial: no listeners found to process onInterstitialAdClicked($instanceId)" }
            }
        }
    }

    override fun onInterstitialAdClosed(instanceId: String) {
        // Routed like the other callbacks; broadcast listeners receive the close in registry
        // order, one after another on the calling thread.
        findDalvaVelListener(instanceId)?.let { dalvaVelListener ->
            log(Level.FINE) { "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdClosed($instanceId) on dalvaVelListener" }
            dalvaVelListener.onInterstitialAdClosed(instanceId)
        } ?: run {
            if (instanceId !in ListenerRegistry.dalvaVelInstanceIds) {
                for (mediatorListener in ListenerRegistry.listeners.filter { it !is InterstitialListenerBase }) {
                    log(Level.FINE) { "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdClosed($instanceId) mediatorListener" }
                    mediatorListener.onInterstitialAdClosed(instanceId)
                }
            } else {
                log(Level.WARNING) { "[IronSourceListenerRouter] interstitial: no listeners found to process onInterstitialAdClosed($instanceId)" }
            }
        }
    }

    /**
     * Inline so the message lambda costs no allocation. message() runs only when
     * debugLogger.enabled is true, and java.util.logging then still filters by level, so FINE
     * lines may be dropped while WARNING lines pass.
     */
    private inline fun log(level: Level, message: () -> String) {
        val debugLogger = EasyAdsLogger.debugLogger
        if (debugLogger.enabled) {
            debugLogger.logger.log(level, message())
        }
    }

    /**
     * Scans the registry in order and returns the first base listener with an equal id, or null if
     * none matches. If two bases share an id, only the first ever receives callbacks.
     */
    private inline fun findDalvaVelListener(instanceId: String): InterstitialListenerBase? =
        ListenerRegistry.listeners.filterIsInstance<InterstitialListenerBase>().find { it.instanceId == instanceId }
}
