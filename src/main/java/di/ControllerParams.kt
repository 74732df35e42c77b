package di

/**
 * What the rewarded controller is built with, under the names the controller reads them by. The
 * constructor takes them in the order the ads wiring builds them: the client/server switch, the
 * cycle properties, the retry backoff, the rewarded config, the mediator controller, the post-bid
 * auction, the cross-promo rules, the analytics, the state gate, the connection, the clock, the
 * activity tracker, the app state, the thread monitor, the ad settings, the custom floor and the
 * MAX wrapper.
 */
class ControllerParams(
    val adSettings: Any,
    val properties: Any,
    val limits: Any,
    val rewardedConfig: Any,
    val mediator: Any,
    val dalvaVel: Any,
    val lanviTec: Any,
    val analytics: Any,
    val stateProvider: Any,
    val networkMonitor: Any,
    val attemptTrackerConfig: Any,
    val activityTracker: Any,
    val appState: Any,
    val threadMonitor: Any,
    val configStore: Any,
    val retryHandler: Any,
    val adUnitProvider: Any,
) {
    /** The thread limit is read from the rewarded config. */
    val controllerConfig: Any
        get() = rewardedConfig
}
