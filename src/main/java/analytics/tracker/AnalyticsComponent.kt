/*
 * Builds one analytics core per component. It wires configuration, consent, ads, lifecycle,
 * network, preferences, the event-info tracker and a Room-backed event-count store into an
 * AnalyticsCore. Adapter lists, ML event counts and event registration are then read from or
 * passed to that core.
 */
package analytics.tracker

import actions.TrackerAction
import app.ads2.AdsManager
import app.analytics2.PropertiesManager as AdTracker
import android.content.Context
import app.ads.info.BidInfo
import com.lorrafen.analytics.ml.db.EventsCountDatabase
import app.ads.config4.ConfigManager
import app.ads.config4.ConfigSource
import consent.ConsentFilter
import consent3.AdsManager as ConsentManager
import events.server.DeviceEventReceiver
import kotlinx.coroutines.flow.MutableSharedFlow
import singleton.SingletonHolder
import ads.eventinfo.EventInfoConfig
import lifecycle2.LifecycleImpl
import app.flow.EventsStore
import app.flow.MlEventsRepository
import network2.NetworkManager
import app.analytics2.AnalyticsManager as AnalyticsCore
import billing2.FunctionAdapter as PredicateAdapter
import app.settings.AnalyticsPrefs
import app.registry.ServiceRegistry
import androidx.room.Room
import app.eventcount.EventCountMapper as StoreOptions
import tracking.EventInfoTracker

/**
 * Implements Failure, the type EventTracker.delegate holds, so this component can serve as that
 * delegate for services and event counts.
 */
class AnalyticsComponent(context: Context) : AnalyticsTracker, Failure {

    /**
     * Runs during construction, so every singleton lookup, the Room build and the consent
     * subscription happen when the component is created, not on first use.
     */
    val core = run {
        val configSource = ConfigManager.get() as ConfigSource
        val consentManager = ConsentManager.getInstance()
        val adsManager = AdsManager.instance
        val serviceRegistry = ServiceRegistry.instance.get()
        val lifecycle = LifecycleImpl.get() as LifecycleImpl
        val networkManager = NetworkManager.instanceHolder.get(context)
        val analyticsPrefs = AnalyticsPrefs(context)
        val sessionTracker = lifecycle.sessionTracker
        val eventInfoConfig = EventInfoConfig(context, sessionTracker, adsManager, analyticsPrefs, networkManager)
        val deviceEventReceiver = DeviceEventReceiver(context, networkManager)

        // The tracker registers events through EventTracker, and its eventsInfo flow replays one
        // value to new collectors.
        val eventInfoTracker = EventInfoTracker().apply {
            this.sessionTracker = sessionTracker
            eventDetailsProvider = adsManager
            eventRegistrar = EventTracker
            this.deviceEventReceiver = deviceEventReceiver
            eventsInfo = MutableSharedFlow(1)
        }

        // Notifies the event info tracker once a consent value passes the filter
        consentManager.prepareAdsFlow()
            .filter(PredicateAdapter(26, ConsentFilter.INSTANCE))
            .firstElement()
            .ignoreElement()
            .subscribe(TrackerAction(eventInfoTracker, 12))

        val adTracker = AdTracker(context, adsManager)
        // Each construction builds the database anew, and the fixed file name means every instance
        // points at the same file.
        val eventsCountDao = Room.databaseBuilder(
            context,
            EventsCountDatabase::class.java,
            "easy_analytics_events_count.db"
        ).build().getEventsCountDao()
        val eventsStore = EventsStore(eventsCountDao, StoreOptions())
        val mlEventsRepository = MlEventsRepository(configSource, eventInfoConfig, eventsStore)

        AnalyticsCore(
            context,
            configSource,
            consentManager,
            serviceRegistry,
            lifecycle.activityTracker,
            eventInfoConfig,
            eventInfoTracker,
            adTracker,
            mlEventsRepository
        )
    }

    /**
     * Returns adapters
     */
    override suspend fun getServices(): List<AnalyticsAdapter> {
        // toList returns a new list, so callers cannot change core.adapters through the result.
        return core.adapters.toList()
    }

    /** The ML event counts, read from the ML events repository. */
    override suspend fun collectEvents(): List<Pair<String, Number>> = core.cleaner.loadEvents()

    override fun registerEvent(event: BidInfo) {
        // Unlike EventTracker.registerEvent, this attaches no extras, sequence number or session
        // id.
        core.registerEvent(event)
    }

    /** The process's one component, built from a Context on the first getInstance. */
    companion object : SingletonHolder<AnalyticsComponent, Context>(TrackerFactory.FACTORY)
}
