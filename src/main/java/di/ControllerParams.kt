package di

/**
 * What a full-screen ad controller is built with, under the names the rewarded controller reads
 * them by. The constructor takes them in the order the ads wiring builds them.
 */
class ControllerParams(
    val properties: Any,
    val analytics: Any,
    val retryHandler: Any,
    val rewardedConfig: Any,
    val controllerConfig: Any,
    val dalvaVel: Any,
    val limits: Any,
    val adUnitProvider: Any,
    val stateProvider: Any,
    val networkMonitor: Any,
    val attemptTrackerConfig: Any,
    val activityTracker: Any,
    val appState: Any,
    val threadMonitor: Any,
    val adSettings: Any,
    val lanviTec: Any,
    val mediator: Any,
)
