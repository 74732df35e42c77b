package analytics.tracker

import actions.TrackerAction
import ads.AdsManager
import events.AdTracker
import android.content.Context
import app.ads.info.BidInfo
import com.lorrafen.analytics.ml.db.EventsCountDatabase
import app.ads.config4.ConfigManager
import app.ads.config4.ConfigSource
import consent.ConsentFilter
import consent.ConsentManager
import events.server.DeviceEventReceiver
import flow.SharedFlowFactory
import holders.ComponentHolder
import ads.eventinfo.EventInfoConfig
import lifecycle2.LifecycleImpl
import app.flow.EventsStore
import app.flow.MlEventsRepository
import network2.NetworkManager
import observers.ActionObserver
import operators.FilterStream
import operators.FirstStream
import pipeline.AnalyticsCore
import predicates.PredicateAdapter
import app.settings.AnalyticsPrefs
import registry.ServiceRegistry
import ads.util.AdHelpers
import store.StoreOptions
import tracking.EventInfoTracker

/**
 * As a Failure it can act as EventTracker.delegate, whose loadServices then returns these
 * adapters.
 */
class AnalyticsComponent(context: Context) : AnalyticsTracker, Failure {

    /**
     * Built eagerly while constructing; each instance.get() cast fails if the stored object has
     * another type.
     */
    val core = run {
        val configSource = ConfigManager.cache.get() as ConfigSource
        val consentManager = ConsentManager.instance.get()
        val adsManager = AdsManager.instance.get()
        val serviceRegistry = ServiceRegistry.instance.get()
        val lifecycle = LifecycleImpl.instance.get() as LifecycleImpl
        val networkManager = NetworkManager.instanceHolder.getClient(context)
        val analyticsPrefs = AnalyticsPrefs(context)
        val sessionTracker = lifecycle.sessionTracker
        val eventInfoConfig = EventInfoConfig(context, sessionTracker, adsManager, analyticsPrefs, networkManager)
        val deviceEventReceiver = DeviceEventReceiver(context, networkManager)

        val eventInfoTracker = EventInfoTracker(0, 0).apply {
            this.sessionTracker = sessionTracker
            eventDetailsProvider = adsManager
            // Events from the info tracker pass through EventTracker, so they get seq_num, session
            // and extras.
            eventRegistrar = EventTracker
            this.deviceEventReceiver = deviceEventReceiver
            eventsInfo = SharedFlowFactory.create(1, 0, null, 6)
        }

        // Notifies the event info tracker once a consent value passes the filter
        FirstStream(
            FilterStream(
                consentManager.api.repository.preferences.changes().asStream(),
                PredicateAdapter(26, ConsentFilter.INSTANCE),
                0
            )
        ).toCompletion()
            .subscribe(ActionObserver(TrackerAction(eventInfoTracker, 12)))

        val adTracker = AdTracker(context, adsManager)
        // Counts live in an on-disk database file, so they outlast the process; a different file
        // name starts from empty counts.
        val eventsCountDao = AdHelpers.buildDatabase(
            context,
            EventsCountDatabase::class.java,
            "easy_analytics_events_count.db"
        ).build().eventsCountDao()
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
        // Read from core on every call rather than cached here.
        return core.servicesProvider.getServices()
    }

    override fun registerEvent(event: BidInfo) {
        // Goes to core, not straight to EventTracker.
        core.registerEvent(event)
    }

    companion object {
        @JvmField
        val holder = ComponentHolder(2, 0)
    }
}
