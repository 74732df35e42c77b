package dependencies

/**
 * What the banner controller is built with, under the names it reads them by. The constructor
 * takes them in the order the ads wiring builds them.
 */
class BannerDependencies(
    val appState: Any,
    val remoteSettings: Any,
    val activityProvider: Any,
    val sessionState: Any,
    val connectionChecker: Any,
    val mediator: Any,
    val dalvaVelListener: Any,
    val precacheDalvaVelListener: Any,
    val analytics: Any,
    val retryDelayProvider: Any,
    val bannerConfig: Any,
    val threadPolicy: Any,
    val heightController: Any,
    val adCycleConfig: Any,
    val precacheCycleConfig: Any,
    val adConfig: Any,
    val floorController: Any,
)
