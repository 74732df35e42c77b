package interstitialmediation

import activity.ActivityTracker
import app.money.AppLifecycleTracker
import app.session2.SessionTracker
import network2.NetworkManager
import interstitialdata.InterstitialInfoProvider
import app.di.ScopedComponent
import analytics.tracker.TrackingTimeouts

/** The interstitial mediator's bidder in the post-bid auction, with what decides whether it may load now. */
class InterstitialMediatorProvider(
    val connectionManager: NetworkManager,
    val activityTracker: ActivityTracker,
    val sessionTracker: SessionTracker,
    val applicationTracker: AppLifecycleTracker,
    val info: InterstitialInfoProvider,
) : ScopedComponent {
    // The interstitial mediator's event dependencies, from its info provider; its state sink is the app's foreground state.
    override val config get() = info.eventSink
    override val analytics get() = info.metrics
    override val network get() = info.config
    override val timeouts = object : TrackingTimeouts {}
    override fun getCoreComponent() = this
    override fun getEventSink() = applicationTracker

    /** A load needs a connection. */
    fun canLoad(): Boolean = connectionManager.isConnected
}
