package app.core2

import abtest.AbTestProvider
import activity.ActivityTracker
import ads.AdsManager
import adsprovider.AdsProvider
import android.app.Application
import app.ads.config4.ConfigSource
import consent.ConsentState
import jaltevo.JalteVoConfig
import app.money.AppLifecycleTracker
import network2.NetworkManager
import app.session3.SessionRelay
import app.session2.SessionTracker
import app.settings2.ConfigStore
import threads.ThreadMonitor
import analytics.tracker.EventTracker

class AppComponents(
    val application: Application,
    val configStore: ConfigStore,
    val connectionManager: NetworkManager,
    val lifecycleTracker: AppLifecycleTracker,
    val activityTracker: ActivityTracker,
    val sessionTracker: SessionTracker,
    val adsManager: AdsManager,
    val threadMonitor: ThreadMonitor,
    val consentState: ConsentState,
    val configSource: ConfigSource,
    val abTestProvider: AbTestProvider,
    val jalteVoConfig: JalteVoConfig,
    val adsProvider: AdsProvider,
    val sessionRelayTracker: SessionRelay,
) {
    init {
        // Referencing the EventTracker object forces its initialization when AppComponents is
        // constructed. Any setup in its initializer therefore runs before these components are
        // used.
        EventTracker
    }
}
