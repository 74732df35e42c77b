/*
 * Builds the ETS analytics pipeline once when the tracker is constructed and then feeds events
 * into it. Construction first schedules a database cleanup migration on the io scheduler, then
 * sets up storage, a Gson encoder that can serialize Bundles, consent and config holders, a
 * network monitor and the event dispatcher, and joins them in an EtsManager and an EventsRegistry.
 * track accepts an event only while the current config is enabled. It runs every registered
 * enricher over the event and then emits it on the registry's event stream.
 */
package analytics

import io.reactivex.schedulers.Schedulers as e_2
import android.content.Context
import android.os.Bundle
import analytics.ets.AnalyticsFactory
import app.analytics.ets.ConnectionEnricher
import network2.NetworkManager as ConnectionStateManager
import app.batch.EventsManager as ConsentEventSource
import app.batch.EventsManager as ConsentEvents
import config.flow.ConfigRepository as ConsentSdkHolder
import app.analytics.adjust.SessionStateEnricher as DeviceInfoEnricher
import configmapping.DefaultConfigMapper as EtsConfigDeserializer
import app.analytics.ets.EtsEvent
import app.analytics.ets.EtsManager
import app.analytics.adjust.EventEnricher
import app.batch.EventCache as EventParamsEncoder
import app.analytics.adjust.GeneralParamsEnricher as SessionStateEnricher
import app.batch.EventsRegistry
import app.ads.config4.ConfigManager as AppConfig
import app.ads.config4.ConfigManager as AppConfigImpl
import consent3.AdsManager as ConfigManager
import app.ads2.Identification as IdentityManager
import app.migration.AnalyticsDbCleanup
import app.migration.MigrationAction.SaveVersionCode as MigrationCompleteHandler
import app.migration.MigrationEnvironment
import app.migration.MigrationErrorLogger
import ui.render.SdkWiring as ReceiverRegistrar
import lifecycle2.LifecycleImpl as SessionManager
import app.consent.ConsentState as ItemStore
import com.adjust.sdk.ActivityStateProviderImpl
import com.lorrafen.analytics.ets.utils.BundleSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.moloco.sdk.internal.publisher.nativead.i_2
import io.reactivex.Completable

class EventTracker(context: Context, appId: String) {

    /**
     * Runs inside the AnalyticsFactory instance, which supplies logger and
     * registerEventController. The registry stored there is also the value this property keeps.
     */
    private val eventController: EventsRegistry =  AnalyticsFactory.instance.run {

        val migrationEnvironment = MigrationEnvironment(context)
        val etsSettings = context.getSharedPreferences("com.lorrafen.analytics.ets.SETTINGS", Context.MODE_PRIVATE)

        // The cleanup runs as a Completable on the io scheduler and is passed along with the error
        // logger and the SaveVersionCode action that is built from the same preferences.
        i_2.T0(
            Completable.fromAction(AnalyticsDbCleanup(etsSettings, migrationEnvironment)).subscribeOn(e_2.io()),
            MigrationErrorLogger,
            MigrationCompleteHandler(etsSettings, migrationEnvironment)
        )

        val configManager = ConfigManager.DEFAULT_CONFIG.get() as ConfigManager

        val service = createEtsStorage(context)

        val gson: Gson = GsonBuilder()
            .registerTypeAdapter(Bundle::class.java, BundleSerializer())
            .create()

        val paramsEncoder: EventParamsEncoder =
            EventParamsEncoder(service, gson)

        val appConfig = AppConfig.get() as AppConfigImpl

        val consentHolder = ConsentSdkHolder(appConfig, EtsConfigDeserializer(), logger)

        val batteryManager = ConnectionStateManager(context)

        // The same consent holder and app id feed both the analytics service and the event
        // dispatcher, so both follow one consent state.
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

        // Enrichers are applied in list order: connection data first, then device info, then
        // session state.
        val eventEnrichers: List<EventEnricher> = listOf(
            connectionEnricher,
            DeviceInfoEnricher(configManager, activityStateProvider),
            SessionStateEnricher(consentHolder)
        )

        val eventController =  EventsRegistry(consentHolder, configManager, etsManager, eventEnrichers, logger)

        registerEventController = eventController
        // These three objects are constructed here and not kept. They get the shared consent
        // holder, EtsManager and logger, and the registrar also gets the dispatcher's listener.
        ConsentEventSource(consentHolder, eventController, etsManager, logger)
        ReceiverRegistrar(consentHolder, configManager, etsManager, trackReceivePush, creatingServiceData.listener, identityManager, logger)
        ConsentEvents(consentHolder, trackReceivePush, etsManager, itemStore, logger)

        logger.info { "initialization finished" }
        return@run registerEventController
    }

    fun track(event: EtsEvent) {
        // The config is read again on every call, so turning it off stops new events at once. A
        // rejected event is only logged.
        if (!eventController.config.getCurrentConfig().isEnabled) {
            eventController.logger.info {
                "[REG] Event rejected: config disabled. Event name: ${event.name}"
            }
            return
        }

        // Each adapter is cast to EventEnricher, so a registered adapter of any other type throws
        // ClassCastException here.
        eventController.adapters.forEach {
            (it as EventEnricher).enrich(event)
        }
        // Emitting happens after enrichment, so consumers of the stream see the enriched event.
        eventController.events.onNext(event)

    }
}
