// Stand-in for the service graph of the SDK whose dependencies BackgroundAction kind 26 builds (the
// SDK is not in the program): its locator, core component, stores, caches and the graph itself.
// Each provider is set by the SDK when it starts.
package di

import android.app.Application
import android.content.Context
import app.session2.SessionTracker
import common.Marker
import di.cache.CacheRepository
import java.util.function.Supplier

class ServiceLocator(val application: Application)

/** The device facts of [context]. */
class DeviceInfo(val context: Context)

class SettingsStore(val context: Context) {
    class Factory {
        fun create(context: Context) = SettingsStore(context)
    }

    companion object {
        @JvmField
        val factory = Factory()
    }
}

/** A key-value store. */
class KeyValueStore(val name: String)

/** The server API. */
class ApiClient

/** Sends the SDK's events. */
class EventLogger

class CoreComponent(private val keyValueStore: KeyValueStore, private val apiClient: ApiClient, val eventLogger: EventLogger) {
    fun keyValueStore() = keyValueStore

    fun apiClient() = apiClient

    companion object {
        lateinit var provider: Supplier<Any>
    }
}

/** Consent of [application], kept in [store]. */
class ConsentManager(val application: Application, val store: KeyValueStore) {
    var granted = false

    fun isGranted(): Boolean = granted
}

class RemoteConfig {
    companion object {
        lateinit var provider: Supplier<Any>
    }
}

class AnalyticsTracker {
    companion object {
        lateinit var provider: Supplier<Any>
    }
}

class ExperimentStore

object Experiments {
    lateinit var provider: Supplier<Any>
}

class BillingService

object BillingServices {
    lateinit var provider: Supplier<Any>
}

class AppDependencies(
    val application: Application,
    val deviceInfo: DeviceInfo,
    val settingsStore: SettingsStore,
    val consentManager: ConsentManager,
    val apiClient: ApiClient,
    val keyValueStore: KeyValueStore,
    val remoteConfig: RemoteConfig,
    val analyticsTracker: AnalyticsTracker,
    val marker: Marker,
    val experimentStore: ExperimentStore,
    val billingService: BillingService,
    val cacheRepository: CacheRepository,
    val sessionTracker: SessionTracker,
    val eventLogger: EventLogger
)
