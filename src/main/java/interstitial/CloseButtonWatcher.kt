package interstitial

import app.interstitial4.ForceCloseConfig

/** Decides when a full-screen ad may be force-closed. */
interface CloseButtonWatcher {
    /** The delay after which the ad may be closed by force, or null when force close is off. */
    fun forceCloseDelayMillis(): Long?
}

/** Force close as the interstitial config's force-close settings say. */
class CloseButtonWatcherImpl(var config: ForceCloseConfig) : CloseButtonWatcher {
    override fun forceCloseDelayMillis(): Long? = if (config.enabled) config.delay else null

    companion object
}
