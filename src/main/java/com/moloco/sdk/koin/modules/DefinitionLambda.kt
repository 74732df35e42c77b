/*
 * Builds the objects behind a set of Koin definitions and Compose default-content slots from one
 * class, with the integer id choosing the branch. invoke is the single entry point. Depending on
 * id it casts its first argument to a Koin Scope, a RetryRequest or a GroupComposer, then either
 * builds the object inline or hands off to createDefinition or renderComposable. Dependency
 * branches pull their collaborators from the Scope with get, so every type they ask for must be
 * resolvable there when the definition runs. Composable branches wrap a single content call
 * between startGroup and endGroup on the same composer.
 */
package com.moloco.sdk.koin.modules

import android.content.Context
import androidx.lifecycle.T_2
import ads.util.AdHelpers
import com.moloco.sdk.Init.SDKInitResponse
import com.moloco.sdk.internal.BidRequestHandler
import com.moloco.sdk.internal.DiagnosticsHolder
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.publisher.ApplicationContext
import com.moloco.sdk.internal.publisher.NativeAdLoader
import com.moloco.sdk.internal.services.AdEventSink
import com.moloco.sdk.internal.services.AnalyticsBridge
import com.moloco.sdk.internal.services.ApiClient
import com.moloco.sdk.internal.services.AppLifecycleWatcher
import com.moloco.sdk.internal.services.AppServices
import com.moloco.sdk.internal.services.ClockService
import com.moloco.sdk.internal.services.ConfigRepository
import com.moloco.sdk.internal.services.ConnectionMonitor
import com.moloco.sdk.internal.services.DataStoreService
import com.moloco.sdk.internal.services.DeviceInfoService
import com.moloco.sdk.internal.services.ImpressionReporter
import com.moloco.sdk.internal.services.LifecycleAnalyticsListener
import com.moloco.sdk.internal.services.MetricsLogger
import com.moloco.sdk.internal.services.NativeAdRenderer
import com.moloco.sdk.internal.services.SingleObserverBackgroundThenForegroundAnalyticsListener
import com.moloco.sdk.internal.services.ViewabilityTracker
import com.moloco.sdk.internal.services.analytics.AnalyticsEventSender
import com.moloco.sdk.internal.services.events.EventBus
import com.moloco.sdk.internal.services.events.EventBusConfig
import com.moloco.sdk.internal.services.events.EventDispatcher
import com.moloco.sdk.internal.services.init.AppInfoProvider
import com.moloco.sdk.internal.services.init.ConfigLoader
import com.moloco.sdk.internal.services.init.PrivacyConsentManager
import com.moloco.sdk.internal.services.proto.ProtoRequestParser
import com.moloco.sdk.internal.services.proto.ProtoResponseMapper
import com.moloco.sdk.internal.services.usertracker.DataStoreUserTracker
import com.moloco.sdk.internal.services.usertracker.UserStorage
import com.moloco.sdk.internal.services.usertracker.UserTracker
import com.moloco.sdk.internal.services.usertracker.UserTrackerDefaults
import com.moloco.sdk.internal.services.usertracker.UserTrackerImpl
import com.moloco.sdk.internal.services.usertracker.UserTrackerService
import com.moloco.sdk.xenoss.sdkdevkit.android.core.CoreSdkScope
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.DeviceInfoProvider
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.OwClockService
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportHolder
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportProvider
import common.EmptySource
import consent.ConsentState
import coroutines.DispatcherProvider
import coroutines.FlowUtils
import app.flow.collect.DataStoreImpl
import app.flow.collect.DataStoreMigration
import banner2.DispatchLambda
import functions.BinaryFunction
import functions.ComposeResult
import app.helpers.AdUtils
import jobs.JobFactory
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.ads.render3.PathProvider
import app.ads.render.AdRenderUtils
import retry.RetryRequest
import runtime.GroupComposer
import runtime.GroupComposerImpl
import storage.StorageDefaults
import storage.StorageHandle

/**
 * Shared body of the SDK's Koin definition lambdas and Compose default-content lambdas;
 * [id] selects which one runs.
 */
@Suppress("UNUSED_PARAMETER")
class DefinitionLambda(@JvmField val id: Int) : Lambda<Any?>(2), BinaryFunction<Any?, Any?, Any?> {

    /**
     * Named instances for some of the ids. An instance built directly with any other id still runs
     * through the same invoke dispatch.
     */
    companion object {
        @JvmField
        val analyticsDefinition = DefinitionLambda(1)
        @JvmField
        val lifecycleDefinition = DefinitionLambda(2)
        @JvmField
        val packageNameDefinition = DefinitionLambda(4)
        @JvmField
        val configLoaderDefinition = DefinitionLambda(5)
        @JvmField
        val coreSdkScopeDefinition = DefinitionLambda(10)
        @JvmField
        val diagnosticsReporterDefinition = DefinitionLambda(11)
        @JvmField
        val dataStoreUserTrackerDefinition = DefinitionLambda(20)
        /**
         * Unlike the Scope-based fields, this one expects a RetryRequest as its first argument and
         * returns Unit rather than an object.
         */
        @JvmField
        val onRetryCallbackDefinition = DefinitionLambda(24)
        /**
         * This field and the four below expect a composer as the first argument, not a Scope. Ids
         * 26 and 27 cast it straight to GroupComposerImpl; the others go through renderComposable,
         * which performs the same cast.
         */
        @JvmField
        val closeButtonComposableDefinition = DefinitionLambda(25)
        @JvmField
        val skipButtonComposableDefinition = DefinitionLambda(26)
        @JvmField
        val defaultCloseIconDefinition = DefinitionLambda(27)
        @JvmField
        val defaultSkipIconDefinition = DefinitionLambda(28)
        @JvmField
        val defaultSkipTextButtonDefinition = DefinitionLambda(29)
    }

    /**
     * Builds the Scope-based objects that invoke forwards here. param is accepted but no branch
     * reads it, and each branch constructs a new object on every call.
     */
    fun createDefinition(scope: Scope, param: ParametersHolder): Any {
        when (id) {
            0 -> {
                return NativeAdLoader()
            }
            3 -> {
                // Koin's get throws when no definition of the requested type can be resolved, so a
                // missing collaborator makes this branch fail before any listener is constructed.
                val analyticsEventSender = scope.get<AnalyticsEventSender>()
                val clockService = scope.get<ClockService>()
                return SingleObserverBackgroundThenForegroundAnalyticsListener(
                    analyticsEventSender, clockService
                )
            }
            6 -> {
                val initResponse = scope.get<SDKInitResponse>()
                val deviceInfoProvider = scope.get<DeviceInfoProvider>()
                return BidRequestHandler(initResponse, deviceInfoProvider)
            }
            7 -> {
                val configLoader = scope.get<ConfigLoader>()
                return PrivacyConsentManager(configLoader)
            }
            // Eight collaborators are resolved before construction, so this branch fails if any
            // one of them is unregistered in the scope.
            8 -> {
                val deviceInfo = scope.get<DeviceInfoService>()
                val viewability = scope.get<ViewabilityTracker>()
                val lifecycle = scope.get<AppLifecycleWatcher>()
                val appConfig = scope.get<AppServices>()
                val userTracker = scope.get<UserTrackerService>()
                val configRepository = scope.get<ConfigRepository>()
                val protoParser = scope.get<ProtoRequestParser>()
                val clockService = scope.get<OwClockService>()
                return EventDispatcher(
                    deviceInfo, viewability, lifecycle, appConfig, userTracker,
                    configRepository, protoParser, clockService
                )
            }
            9 -> {
                // The config is assigned before returning, so callers receive a bus already set to
                // EventBusConfig.DEFAULT.
                val eventBus = EventBus()
                eventBus.config = EventBusConfig.DEFAULT
                return eventBus
            }
            // Branches 12, 14, 15, 18 and 19 resolve only the Context; branch 13 also needs the
            // lifecycle watcher.
            12 -> {
                val context = scope.get<Context>()
                return AnalyticsBridge(context)
            }
            13 -> {
                val context = scope.get<Context>()
                val lifecycle = scope.get<AppLifecycleWatcher>()
                return NativeAdRenderer(context, lifecycle)
            }
            14 -> {
                val context = scope.get<Context>()
                return AdEventSink(context)
            }
            15 -> {
                val context = scope.get<Context>()
                return MetricsLogger(context)
            }
            // Branches 16, 17 and 21 take nothing from the scope and never touch it.
            16 -> {
                return ConnectionMonitor()
            }
            17 -> {
                return ProtoResponseMapper()
            }
            18 -> {
                val context = scope.get<Context>()
                return ApiClient(context)
            }
            19 -> {
                val context = scope.get<Context>()
                return ImpressionReporter(context)
            }
            21 -> {
                return UserTrackerDefaults()
            }
            22 -> {
                val dataStoreService = scope.get<DataStoreService>()
                return DataStoreUserTracker(dataStoreService)
            }
            else -> {
                val userStorage = scope.get<UserStorage>()
                val configRepository = scope.get<UserTracker>()
                return UserTrackerImpl(userStorage, configRepository)
            }
        }
    }

    /**
     * Renders default content for ids 25 and 28, and through else for any other id invoke routes
     * here, such as 29. The composer must be a GroupComposerImpl or the cast throws
     * ClassCastException.
     */
    fun renderComposable(composer: GroupComposer): ComposeResult {
        return when (id) {
            25 -> {
                val composerImpl = composer as GroupComposerImpl
                // Each startGroup is matched by an endGroup on the same composer after the content
                // call, which keeps the composer's group nesting balanced for whatever is composed
                // next.
                composerImpl.startGroup(2027671918)
                val result = AdHelpers.CountdownCloseButton(null, null, 0L, 0L, 0L, null, composerImpl, 0, 255)
                composerImpl.endGroup(false)
                result
            }

            28 -> {
                val composerImpl = composer as GroupComposerImpl
                composerImpl.startGroup(-2026991129)
                val result = AdHelpers.CountdownCloseButton(null, null, 0L, 0L, 0L, null, composerImpl, 0, 255)
                composerImpl.endGroup(false)
                result
            }

            else -> {
                // Example: id 29 has no explicit case in invoke, so it falls to invoke's else,
                // arrives here and builds the skip button container.
                val composerImpl = composer as GroupComposerImpl
                composerImpl.startGroup(2103096572)
                val result = AdUtils.buildSkipButtonContainer(null, null, 0L, 0L, 0L, null, composerImpl, 0, 255)
                composerImpl.endGroup(false)
                result
            }
        }
    }

    /**
     * Entry point with arity two. p1's expected type depends on id, and a mismatched argument
     * throws ClassCastException at the cast. p2 is used only when forwarding to createDefinition.
     */
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        when (id) {
            // This list has to match the branches of createDefinition. An id handled there but
            // missing here would fall to this when's else and have p1 cast to GroupComposer.
            0, 3, 6, 7, 8, 9, 12, 13, 14, 15, 16, 17, 18, 19, 21, 22, 23 -> {
                return createDefinition(p1 as Scope, p2 as ParametersHolder)
            }
            1 -> {
                // analyticsDefinition
                val scope = p1 as Scope
                // The transport comes from a static provider rather than from the scope, so only
                // the device info and clock are Koin-resolved.
                val transport = PersistentTransportProvider.create()
                val deviceInfoProvider = scope.get<DeviceInfoProvider>()
                val clockService = scope.get<OwClockService>()
                return AnalyticsEventSender(transport, deviceInfoProvider, clockService)
            }
            2 -> {
                // lifecycleDefinition
                val scope = p1 as Scope
                // The lifecycle owner is read from a static field, not resolved from the scope.
                val processLifecycleOwner = T_2.k.h
                val listener =
                    scope.get<SingleObserverBackgroundThenForegroundAnalyticsListener>()
                return LifecycleAnalyticsListener(processLifecycleOwner, listener)
            }
            4 -> {
                // packageNameDefinition
                val hostAppPackageName = ApplicationContext(null).packageName
                val sdkVersionHeader = PersistentTransportHolder.value
                return AppInfoProvider(hostAppPackageName, sdkVersionHeader)
            }
            5 -> {
                // configLoaderDefinition
                val scope = p1 as Scope
                val lifecycleWatcher = scope.get<AppLifecycleWatcher>()
                val deviceInfoService = scope.get<DeviceInfoService>()
                val userTracker = scope.get<UserTrackerService>()
                // The core scope is fetched statically instead of through Koin, from the same
                // source that branch 10 returns.
                val coreSdkScope = CoreSdkScope.get()
                return ConfigLoader(lifecycleWatcher, deviceInfoService, userTracker, coreSdkScope)
            }
            10 -> {
                // coreSdkScopeDefinition
                return CoreSdkScope.get()
            }
            11 -> {
                // diagnosticsReporterDefinition
                return DiagnosticsHolder.value
            }
            20 -> {
                // dataStoreUserTrackerDefinition
                val scope = p1 as Scope
                // The scope is not queried here. It is wrapped in DispatchLambda with 24, and
                // PathProvider then wraps that provider with 4 before the store receives it.
                val storageProvider = DispatchLambda(scope, 24)
                val okioAtomicFile = EmptySource.INSTANCE
                // A new job combined with DispatcherProvider.io gives this store its own coroutine
                // scope, so cancelling that job stops only work launched in this scope.
                val coroutineScope =
                    FlowUtils.createScope(DispatcherProvider.io + JobFactory.newJob())
                val storageDispatcher = StorageDefaults.INSTANCE
                val pathProvider = PathProvider(storageProvider, 4)
                val consentState = ConsentState()
                // Exactly one init task is registered: a DataStoreMigration built from
                // EmptySource.INSTANCE with a null second argument.
                val initTasksList = AdRenderUtils.singletonListOf(
                    DataStoreMigration(
                        okioAtomicFile,
                        null
                    )
                )
                // All the parts built above are handed to DataStoreImpl, and the result reaches
                // callers only through StorageHandle and DataStoreService.
                val store = DataStoreImpl(
                    pathProvider,
                    storageDispatcher,
                    initTasksList,
                    consentState,
                    coroutineScope
                )
                val handle = StorageHandle(store)
                return DataStoreService(handle)
            }
            24 -> {
                // onRetryCallbackDefinition
                val req = p1 as RetryRequest
                // Logs under a fixed tag, with retryCount interpolated as given. For example,
                // retryCount 2 produces "Retry attempt #2 for" followed by the request URL.
                MolocoLogger.info(
                    "MediaCacheRepository",
                    "Retry attempt #${req.retryCount} for ${req.request.url}"
                )
                // Returns Unit, since this branch only logs and produces no object.
                return Unit
            }
            25, 28 -> {
                // Shares its path with id 28; renderComposable tells the two apart by id.
                return renderComposable(p1 as GroupComposer)
            }
            // Ids 26 and 27 render inline and cast p1 straight to GroupComposerImpl, without going
            // through renderComposable.
            26 -> {
                // skipButtonComposableDefinition
                val composerImpl = p1 as GroupComposerImpl
                // The same startGroup/endGroup pairing as in renderComposable applies here and in
                // branch 27.
                composerImpl.startGroup(-1157825356)
                val result = AdRenderUtils.AdSkipButtonWithDefaults(0L, 0L, 0L, null, null, 0L, null, composerImpl, 0, 511)
                composerImpl.endGroup(false)
                return result
            }
            27 -> {
                // defaultCloseIconDefinition
                val composerImpl = p1 as GroupComposerImpl
                composerImpl.startGroup(1989916677)
                val result = AdRenderUtils.AdCloseIconWithDefaults(0L, 0L, 0L, null, null, 0L, null, null, composerImpl, 0, 1023)
                composerImpl.endGroup(false)
                return result
            }
            else -> {
                return renderComposable(p1 as GroupComposer)
            }
        }
    }
}
