package app.core2

import app.abtest.AbTestApi as AbTestProvider
import activity.ActivityTracker
import consent3.AdsManager
import app.ads2.Identification as AdsProvider
import android.app.Application
import app.ads.config4.ConfigSource
import consent.ConsentState
import app.jaltevo.JalteVoStorage as JalteVoConfig
import app.money.AppLifecycleTracker
import network2.NetworkManager
import app.session3.SessionRelay
import app.session2.SessionTracker
import app.settings2.ConfigStore
import monitor.ThreadMonitor
import analytics.tracker.EventTracker
import app.levels.JalteVoObserver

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

    /**
     * The level-attempt state that the ads manager's facade reads and sets (getState, setState,
     * reset, getFlags). No class in the tree provides it yet, so it must be set before those calls.
     */
    lateinit var stateController: JalteVoObserver
}
