package analytics

import If.e_2
import android.content.Context
import android.os.Bundle
import analytics.ets.AnalyticsFactory
import app.analytics.ets.ConnectionEnricher
import app.analytics4.ConnectionStateManager
import app.analytics.ets.ConsentEventSource
import app.analytics.ets.ConsentEvents
import app.analytics.adjust.ConsentSdkHolder
import app.analytics.adjust.DeviceInfoEnricher
import app.analytics.ets.EtsConfigDeserializer
import app.analytics.ets.EtsEvent
import app.analytics.ets.EtsManager
import app.analytics.adjust.EventEnricher
import app.analytics.adjust.EventParamsEncoder
import app.analytics.adjust.SessionStateEnricher
import app.batch.EventsRegistry
import config.flow.AppConfig
import app.config.flow.AppConfigImpl
import app.ads.config4.ConfigManager
import app.identity.IdentityManager
import app.migration.AnalyticsDbCleanup
import app.migration.MigrationCompleteHandler
import app.migration.MigrationEnvironment
import app.migration.MigrationErrorLogger
import app.consent7.ReceiverRegistrar
import app.session.SessionManager
import app.store.ItemStore
import app.utils.sharedPreferences
import com.adjust.sdk.ActivityStateProviderImpl
import com.lorrafen.analytics.ets.utils.BundleSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.moloco.sdk.internal.publisher.nativead.i_2
import tf.g_2

class EventTracker(context: Context, appId: String) {

    /**
     * Runs on AnalyticsFactory.instance, so logger and registerEventController resolve there; the
     * registry is stored on it and also becomes this tracker's eventController.
     */
    private val eventController: EventsRegistry =  AnalyticsFactory.instance.run {

        val migrationEnvironment = MigrationEnvironment(context)
        // The same settings and environment go to both the cleanup and the completion handler.
        val etsSettings = context.sharedPreferences("com.lorrafen.analytics.ets.SETTINGS")

        i_2.T0(
            g_2(AnalyticsDbCleanup(etsSettings, migrationEnvironment), 1).k(e_2.c),
            MigrationErrorLogger.instance,
            MigrationCompleteHandler(etsSettings, migrationEnvironment)
        )

        val configManager = ConfigManager.SINGLETON_HOLDER.get() as ConfigManager

        val service = createEtsStorage(context)

        // Bundle needs its own serializer here, since event extras are Bundles.
        val gson: Gson = GsonBuilder()
            .registerTypeAdapter(Bundle::class.java, BundleSerializer())
            .create()

        val paramsEncoder: EventParamsEncoder =
            EventParamsEncoder(gson)

        val appConfig = AppConfig.get() as AppConfigImpl

        // One consent holder is shared by the analytics, dispatcher, enrichers, registry and
        // listeners below, so they all read the same consent state.
        val consentHolder = ConsentSdkHolder(appConfig, EtsConfigDeserializer(), logger)

        // The same instance feeds the event dispatcher and the connection enricher.
        val batteryManager = ConnectionStateManager(context)

        val telemetryService = createAnalytics(
            context = context,
            consentHolder = consentHolder,
            appId = appId

        )

        val creatingServiceData = createEventDispatcher(
            context = context,
            consentHolder = consentHolder,
            deviceObserver = batteryManager,
            appId = appId
        )

        val etsManager = EtsManager(
            service,
            paramsEncoder,
            creatingServiceData,
            configManager,
            logger
        )

        val itemStore = ItemStore()
        val trackReceivePush = (SessionManager.get() as SessionManager).sessionTracker
        val identityManager = IdentityManager.get() as IdentityManager

        val connectionEnricher = ConnectionEnricher(telemetryService, batteryManager)

        val activityStateProvider = ActivityStateProviderImpl(logger = logger)

        // This list order is the order handed to EventsRegistry.
        val eventEnrichers: List<EventEnricher> = listOf(
            connectionEnricher,
            DeviceInfoEnricher(configManager, activityStateProvider),
            SessionStateEnricher(consentHolder)
        )

        val eventController =  EventsRegistry(consentHolder, configManager, etsManager, eventEnrichers, logger)

        registerEventController = eventController
        // These instances are not stored; only their construction has effect here.
        ConsentEventSource(consentHolder, eventController, etsManager, logger)
        ReceiverRegistrar(consentHolder, configManager, etsManager, trackReceivePush, telemetryService, identityManager, logger)
        ConsentEvents(consentHolder, trackReceivePush, etsManager, itemStore, logger)

        logger.info { "initialization finished" }
        return@run registerEventController
    }

    fun track(event: EtsEvent) {
        // With config disabled, events are dropped before enrichment and only their name is
        // logged.
        if (!eventController.config.value.enabled) {
            eventController.logger.info {
                "[REG] Event rejected: config disabled. Event name: ${event.eventName}"
            }
            return
        }

        // Return values are ignored, so each adapter must act on the event itself before it is
        // queued.
        eventController.adapters.forEach {
            it.enrich(event)
        }
        eventController.registeredEvents.add(event)

    }
}
