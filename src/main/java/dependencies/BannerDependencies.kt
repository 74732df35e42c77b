package dependencies

import activity.ActivityTracker
import ads.loadcycle.BannerLoadCycleFactory
import app.ads.banner.BannerHeightController
import app.banner.tracking.BannerAnalytics
import app.client.ClientState
import app.client.RetryBackoff
import app.floor.CustomFloorController
import app.money.AppLifecycleTracker
import app.session2.SessionTracker
import banner.MisclickDetector
import banner2.AdController
import bannerconfig.AdLoadResult
import dalvavel.BannerViewListener
import monitor.ThreadMonitor
import network2.NetworkManager

/**
 * What the banner controller is built with, under the names it reads them by. The constructor
 * takes them in the order the ads wiring builds them.
 */
internal class BannerDependencies(
    val appState: AppLifecycleTracker,
    val remoteSettings: AdLoadResult,
    val activityProvider: ActivityTracker,
    val sessionState: SessionTracker,
    val connectionChecker: NetworkManager,
    val mediator: AdController,
    val dalvaVelListener: BannerViewListener,
    val precacheDalvaVelListener: BannerViewListener,
    val analytics: BannerAnalytics,
    val retryDelayProvider: RetryBackoff,
    val bannerConfig: ClientState,
    val threadPolicy: ThreadMonitor,
    val heightController: BannerHeightController,
    val adCycleConfig: BannerLoadCycleFactory,
    val precacheCycleConfig: BannerLoadCycleFactory,
    val adConfig: MisclickDetector,
    val floorController: CustomFloorController,
)
