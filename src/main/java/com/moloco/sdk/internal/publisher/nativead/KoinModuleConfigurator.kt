// Koin's indexPrimaryType, prepareForCreationAtStart and _createdAtStart are published-internal members.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.moloco.sdk.internal.publisher.nativead

import android.app.Application
import com.moloco.sdk.internal.Sdk
import com.moloco.sdk.internal.BidRequestHandler
import com.moloco.sdk.internal.AdRendererFactory
import com.moloco.sdk.internal.ortb.model.OrtbBidResponse
import com.moloco.sdk.internal.publisher.NativeAdController
import com.moloco.sdk.internal.publisher.NativeAdLoader
import com.moloco.sdk.internal.services.AppServices
import com.moloco.sdk.internal.services.MetricsLogger
import com.moloco.sdk.internal.services.ClockService
import com.moloco.sdk.internal.services.ConnectionMonitor
import com.moloco.sdk.internal.services.SingleObserverBackgroundThenForegroundAnalyticsListener
import com.moloco.sdk.internal.services.ImpressionReporter
import com.moloco.sdk.internal.services.AppLifecycleWatcher
import com.moloco.sdk.internal.services.ViewabilityTracker
import com.moloco.sdk.internal.services.NativeAdRenderer
import com.moloco.sdk.internal.services.ConfigRepository
import com.moloco.sdk.internal.services.ApiClient
import com.moloco.sdk.internal.services.AnalyticsTracker
import com.moloco.sdk.internal.services.DeviceInfoService
import com.moloco.sdk.internal.services.AnalyticsBridge
import com.moloco.sdk.internal.services.SessionStore
import com.moloco.sdk.internal.services.AdEventSink
import com.moloco.sdk.internal.services.analytics.AnalyticsEventSender
import com.moloco.sdk.internal.services.events.EventDispatcher
import com.moloco.sdk.internal.services.events.EventBus
import com.moloco.sdk.internal.services.init.ConfigLoader
import com.moloco.sdk.internal.services.init.InitService
import com.moloco.sdk.internal.services.init.PrivacyConsentManager
import com.moloco.sdk.internal.services.init.InitStatusService
import com.moloco.sdk.internal.services.proto.ProtoRequestParser
import com.moloco.sdk.internal.services.proto.ProtoResponseMapper
import com.moloco.sdk.koin.components.KoinAppContextHolder
import com.moloco.sdk.koin.modules.DefinitionLambda
import com.moloco.sdk.koin.modules.AppModule
import com.moloco.sdk.koin.modules.ServicesModule
import com.moloco.sdk.koin.modules.ViewModule
import com.moloco.sdk.koin.modules.AnalyticsModule
import com.moloco.sdk.koin.modules.ConfigModule
import com.moloco.sdk.koin.modules.CacheModule
import com.moloco.sdk.koin.modules.EventModule
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.DeviceInfoProvider
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.EventService
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.core.module.Module
import org.koin.core.module.dsl.DefinitionOptions
import org.koin.core.module.dsl.onOptions
import org.koin.core.registry.ScopeRegistry

/**
 * Several Koin lambdas merged into one class; [variant] selects the body that [invoke] runs:
 * secondary type bindings, module declarations, the Json configuration and the Koin application setup.
 */
class KoinModuleConfigurator(@JvmField val variant: Int) : Lambda<Any?>(1), Function1<@ParameterName(name = "p0") Any?, Any?> {

    /**
     * Thirty shared instances, one per variant from 0 to 29. The registration branches pass the
     * secondary-type instances to onOptions, so each call site reuses the same object rather than
     * building a new one.
     */
    companion object {
        /**
         * Variants 0 to 6 only cast their argument to Int? and return Unit. A non-null argument
         * that is not an Int throws ClassCastException.
         */
        @JvmField val handlerZero = KoinModuleConfigurator(0)
        @JvmField val handlerOne = KoinModuleConfigurator(1)
        @JvmField val handlerTwo = KoinModuleConfigurator(2)
        @JvmField val handlerThree = KoinModuleConfigurator(3)
        @JvmField val handlerFour = KoinModuleConfigurator(4)
        @JvmField val handlerFive = KoinModuleConfigurator(5)
        @JvmField val handlerSix = KoinModuleConfigurator(6)
        /**
         * Variants 7 and 8 both turn an OrtbBidResponse into a rendered ad. When the argument is
         * null, they use AdRendererFactory.defaultBidResponse instead.
         */
        @JvmField val handlerSeven = KoinModuleConfigurator(7)
        @JvmField val handlerEight = KoinModuleConfigurator(8)
        /**
         * Variant 9 receives a wg.e_2, sets its d and c fields to true and returns Unit.
         */
        @JvmField val handlerNine = KoinModuleConfigurator(9)
        /**
         * Variant 10 runs the Koin application setup: it declares the Android context first, then
         * adds the SDK modules.
         */
        @JvmField val handlerTen = KoinModuleConfigurator(10)
        /**
         * Variants 11, 14, 15, 17, 18 and 21 to 28 are option handlers: invoked with a
         * BeanDefinition, each adds one secondary type through addSecondaryType.
         */
        @JvmField val handlerEleven = KoinModuleConfigurator(11)
        /**
         * Variants 12, 13, 16, 19, 20 and 29 are module declarations: invoked with a Module, they
         * register definitions through registerModule.
         */
        @JvmField val handlerTwelve = KoinModuleConfigurator(12)
        @JvmField val handlerThirteen = KoinModuleConfigurator(13)
        @JvmField val handlerFourteen = KoinModuleConfigurator(14)
        @JvmField val handlerFifteen = KoinModuleConfigurator(15)
        @JvmField val handlerSixteen = KoinModuleConfigurator(16)
        @JvmField val handlerSeventeen = KoinModuleConfigurator(17)
        @JvmField val handlerEighteen = KoinModuleConfigurator(18)
        @JvmField val handlerNineteen = KoinModuleConfigurator(19)
        @JvmField val handlerTwenty = KoinModuleConfigurator(20)
        @JvmField val handlerTwentyOne = KoinModuleConfigurator(21)
        @JvmField val handlerTwentyTwo = KoinModuleConfigurator(22)
        @JvmField val handlerTwentyThree = KoinModuleConfigurator(23)
        @JvmField val handlerTwentyFour = KoinModuleConfigurator(24)
        @JvmField val handlerTwentyFive = KoinModuleConfigurator(25)
        @JvmField val handlerTwentySix = KoinModuleConfigurator(26)
        @JvmField val handlerTwentySeven = KoinModuleConfigurator(27)
        /**
         * Has no case of its own in addSecondaryType, so it takes the else branch and binds
         * AppServices.
         */
        @JvmField val handlerTwentyEight = KoinModuleConfigurator(28)
        /**
         * Reaches the else branch of registerModule, which declares eight factory definitions.
         */
        @JvmField val handlerTwentyNine = KoinModuleConfigurator(29)
    }

    /**
     * Appends the variant's secondary type to the definition, so Koin can also resolve that
     * instance when asked for this type. secondaryTypes is a var of read-only List type, so each
     * += builds a new list and reassigns it. Any variant without a case here, 28 included, appends
     * AppServices.
     */
    fun addSecondaryType(definition: BeanDefinition<*>) {
        when (variant) {
            // Example: handlerEleven, applied to the NativeAdLoader definition in registerModule
            // case 12, leaves that definition's secondaryTypes as [NativeAdController].
            11 -> definition.secondaryTypes += NativeAdController::class
            14 -> definition.secondaryTypes += Sdk::class
            15 -> definition.secondaryTypes += InitService::class
            17 -> definition.secondaryTypes += DeviceInfoProvider::class
            18 -> definition.secondaryTypes += EventService::class
            21 -> definition.secondaryTypes += ClockService::class
            22 -> definition.secondaryTypes += ProtoRequestParser::class
            23 -> definition.secondaryTypes += ConfigRepository::class
            24 -> definition.secondaryTypes += SessionStore::class
            25 -> definition.secondaryTypes += DeviceInfoService::class
            26 -> definition.secondaryTypes += ViewabilityTracker::class
            27 -> definition.secondaryTypes += AppLifecycleWatcher::class
            else -> definition.secondaryTypes += AppServices::class
        }
    }

    /**
     * Declares one group of definitions in the given module, chosen by variant; any variant not
     * listed, 29 included, takes the else branch. Each definition follows the same steps: build a
     * BeanDefinition in the root scope with no qualifier, wrap it in a Factory or Single instance
     * factory, index it by primary type, then optionally run a secondary-type handler through
     * onOptions.
     */
    fun registerModule(module: Module) {
        // This starting list is shared by every definition built here. Handlers replace a
        // definition's list with a new one instead of adding to this one in place.
        val noSecondaryTypes: List<KClass<*>> = emptyList()
        when (variant) {
            // Declares NativeAdLoader as a factory, also bound to NativeAdController through
            // handlerEleven.
            12 -> {
                val bindController = handlerEleven
                // DefinitionLambda(0) is passed as the definition Koin calls to build each
                // NativeAdLoader instance.
                val loaderDefinition = DefinitionLambda(0)
                val rootScopeQualifier = ScopeRegistry.rootScopeQualifier
                val kind = Kind.Factory
                // A Factory kind means Koin builds a new NativeAdLoader on each request instead of
                // caching one.
                val definition = BeanDefinition(rootScopeQualifier, NativeAdLoader::class, null, loaderDefinition, kind, noSecondaryTypes)
                val factory = FactoryInstanceFactory(definition)
                // Registers the factory under NativeAdLoader's key in the module; without this
                // step, a request for NativeAdLoader would not find it.
                module.indexPrimaryType(factory)
                // onOptions invokes handlerEleven with the bean definition, which reaches
                // addSecondaryType. The cast works because DefinitionOptions is a one-argument
                // function type and generics are erased at run time. Koin's onOptions then indexes
                // the added secondary type as well.
                KoinDefinition(module, factory).onOptions(bindController as DefinitionOptions<Any?>)
            }
            // Declares three analytics factories, none of them given a secondary type.
            13 -> {
                val analyticsDefinition = DefinitionLambda.analyticsDefinition
                val rootScopeQualifier = ScopeRegistry.rootScopeQualifier
                val kind = Kind.Factory
                val definition = BeanDefinition(rootScopeQualifier, AnalyticsEventSender::class, null, analyticsDefinition, kind, noSecondaryTypes)
                val factory = FactoryInstanceFactory(definition)
                module.indexPrimaryType(factory)
                KoinDefinition(module, factory)
                val listenerDefinition = DefinitionLambda(3)
                val rootScopeQualifier1 = ScopeRegistry.rootScopeQualifier
                val definition1 = BeanDefinition(rootScopeQualifier1, SingleObserverBackgroundThenForegroundAnalyticsListener::class, null, listenerDefinition, kind, noSecondaryTypes)
                val factory1 = FactoryInstanceFactory(definition1)
                module.indexPrimaryType(factory1)
                // With null options, Koin's onOptions applies nothing, so this matches the plain
                // KoinDefinition calls beside it.
                KoinDefinition(module, factory1).onOptions(null)
                val lifecycleDefinition = DefinitionLambda.lifecycleDefinition
                val rootScopeQualifier2 = ScopeRegistry.rootScopeQualifier
                val definition2 = BeanDefinition(rootScopeQualifier2, AnalyticsTracker::class, null, lifecycleDefinition, kind, noSecondaryTypes)
                val factory2 = FactoryInstanceFactory(definition2)
                module.indexPrimaryType(factory2)
                KoinDefinition(module, factory2)
            }
            // Declares four singletons: BidRequestHandler also bound to Sdk, and
            // PrivacyConsentManager also bound to InitService. InitStatusService and ConfigLoader
            // keep only their primary type.
            16 -> {
                val bindSdk = handlerFourteen
                val handlerDefinition = DefinitionLambda(6)
                val rootScopeQualifier = ScopeRegistry.rootScopeQualifier
                val kind = Kind.Singleton
                val definition = BeanDefinition(rootScopeQualifier, BidRequestHandler::class, null, handlerDefinition, kind, noSecondaryTypes)
                // Singleton definitions use SingleInstanceFactory, which creates the instance once
                // and returns that same instance on later requests.
                val factory = SingleInstanceFactory(definition)
                module.indexPrimaryType(factory)
                // A single is queued for eager creation at Koin start only when the module was
                // declared with createdAtStart. This code queues only singles, which is why the
                // Factory branches have no such check.
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory)
                }
                KoinDefinition(module, factory).onOptions(bindSdk as DefinitionOptions<Any?>)
                val packageNameDefinition = DefinitionLambda.packageNameDefinition
                val rootScopeQualifier1 = ScopeRegistry.rootScopeQualifier
                val definition1 = BeanDefinition(rootScopeQualifier1, InitStatusService::class, null, packageNameDefinition, kind, noSecondaryTypes)
                val factory1 = SingleInstanceFactory(definition1)
                module.indexPrimaryType(factory1)
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory1)
                }
                KoinDefinition(module, factory1)
                val initDefinition = DefinitionLambda.initDefinition
                val rootScopeQualifier2 = ScopeRegistry.rootScopeQualifier
                val definition2 = BeanDefinition(rootScopeQualifier2, ConfigLoader::class, null, initDefinition, kind, noSecondaryTypes)
                val factory2 = SingleInstanceFactory(definition2)
                module.indexPrimaryType(factory2)
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory2)
                }
                KoinDefinition(module, factory2)
                val bindInitService = handlerFifteen
                val consentDefinition = DefinitionLambda(7)
                val rootScopeQualifier3 = ScopeRegistry.rootScopeQualifier
                val definition3 = BeanDefinition(rootScopeQualifier3, PrivacyConsentManager::class, null, consentDefinition, kind, noSecondaryTypes)
                val factory3 = SingleInstanceFactory(definition3)
                module.indexPrimaryType(factory3)
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory3)
                }
                KoinDefinition(module, factory3).onOptions(bindInitService as DefinitionOptions<Any?>)
            }
            // Declares EventDispatcher as a factory bound to DeviceInfoProvider, and EventBus as a
            // singleton bound to EventService. Because one branch holds both kinds, kind and kind1
            // are kept separate.
            19 -> {
                val bindDeviceInfoProvider = handlerSeventeen
                val dispatcherDefinition = DefinitionLambda(8)
                val rootScopeQualifier = ScopeRegistry.rootScopeQualifier
                val kind = Kind.Factory
                val definition = BeanDefinition(rootScopeQualifier, EventDispatcher::class, null, dispatcherDefinition, kind, noSecondaryTypes)
                val factory = FactoryInstanceFactory(definition)
                module.indexPrimaryType(factory)
                KoinDefinition(module, factory).onOptions(bindDeviceInfoProvider as DefinitionOptions<Any?>)
                val bindEventService = handlerEighteen
                val eventBusDefinition = DefinitionLambda(9)
                val rootScopeQualifier1 = ScopeRegistry.rootScopeQualifier
                val kind1 = Kind.Singleton
                val definition1 = BeanDefinition(rootScopeQualifier1, EventBus::class, null, eventBusDefinition, kind1, noSecondaryTypes)
                val factory1 = SingleInstanceFactory(definition1)
                module.indexPrimaryType(factory1)
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory1)
                }
                KoinDefinition(module, factory1).onOptions(bindEventService as DefinitionOptions<Any?>)
            }
            // Declares two singletons, Ke.d_2 and wg.b_2, registered by primary type only.
            20 -> {
                val deviceInfoDefinition = DefinitionLambda.deviceInfoDefinition
                val rootScopeQualifier = ScopeRegistry.rootScopeQualifier
                val kind = Kind.Singleton
                val definition = BeanDefinition(rootScopeQualifier, Ke.d_2::class, null, deviceInfoDefinition, kind, noSecondaryTypes)
                val factory = SingleInstanceFactory(definition)
                module.indexPrimaryType(factory)
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory)
                }
                KoinDefinition(module, factory)
                val storageDefinition = DefinitionLambda.storageDefinition
                val rootScopeQualifier1 = ScopeRegistry.rootScopeQualifier
                val definition1 = BeanDefinition(rootScopeQualifier1, wg.b_2::class, null, storageDefinition, kind, noSecondaryTypes)
                val factory1 = SingleInstanceFactory(definition1)
                module.indexPrimaryType(factory1)
                if (module._createdAtStart) {
                    module.prepareForCreationAtStart(factory1)
                }
                KoinDefinition(module, factory1)
            }
            else -> {
                // Declares eight factories, each bound to one secondary type: AnalyticsBridge to
                // DeviceInfoService, NativeAdRenderer to ViewabilityTracker, AdEventSink to
                // AppLifecycleWatcher, MetricsLogger to AppServices, ConnectionMonitor to
                // ClockService, ProtoResponseMapper to ProtoRequestParser, ApiClient to
                // ConfigRepository and ImpressionReporter to SessionStore.
                val bindDeviceInfoService = handlerTwentyFive
                val bridgeDefinition = DefinitionLambda(12)
                val rootScopeQualifier = ScopeRegistry.rootScopeQualifier
                val kind = Kind.Factory
                val definition = BeanDefinition(rootScopeQualifier, AnalyticsBridge::class, null, bridgeDefinition, kind, noSecondaryTypes)
                val factory = FactoryInstanceFactory(definition)
                module.indexPrimaryType(factory)
                KoinDefinition(module, factory).onOptions(bindDeviceInfoService as DefinitionOptions<Any?>)
                val bindViewabilityTracker = handlerTwentySix
                val rendererDefinition = DefinitionLambda(13)
                val rootScopeQualifier1 = ScopeRegistry.rootScopeQualifier
                val definition1 = BeanDefinition(rootScopeQualifier1, NativeAdRenderer::class, null, rendererDefinition, kind, noSecondaryTypes)
                val factory1 = FactoryInstanceFactory(definition1)
                module.indexPrimaryType(factory1)
                KoinDefinition(module, factory1).onOptions(bindViewabilityTracker as DefinitionOptions<Any?>)
                val bindLifecycleWatcher = handlerTwentySeven
                val eventSinkDefinition = DefinitionLambda(14)
                val rootScopeQualifier2 = ScopeRegistry.rootScopeQualifier
                val definition2 = BeanDefinition(rootScopeQualifier2, AdEventSink::class, null, eventSinkDefinition, kind, noSecondaryTypes)
                val factory2 = FactoryInstanceFactory(definition2)
                module.indexPrimaryType(factory2)
                KoinDefinition(module, factory2).onOptions(bindLifecycleWatcher as DefinitionOptions<Any?>)
                // handlerTwentyEight has no case in addSecondaryType, so AppServices comes from
                // that method's else branch.
                val bindAppServices = handlerTwentyEight
                val metricsDefinition = DefinitionLambda(15)
                val rootScopeQualifier3 = ScopeRegistry.rootScopeQualifier
                val definition3 = BeanDefinition(rootScopeQualifier3, MetricsLogger::class, null, metricsDefinition, kind, noSecondaryTypes)
                val factory3 = FactoryInstanceFactory(definition3)
                module.indexPrimaryType(factory3)
                KoinDefinition(module, factory3).onOptions(bindAppServices as DefinitionOptions<Any?>)
                // Handlers here are not in numeric order. Each pairing is set only by which
                // handler is passed to which onOptions call, so moving a handler line changes the
                // binding.
                val bindClockService = handlerTwentyOne
                val connectionDefinition = DefinitionLambda(16)
                val rootScopeQualifier4 = ScopeRegistry.rootScopeQualifier
                val definition4 = BeanDefinition(rootScopeQualifier4, ConnectionMonitor::class, null, connectionDefinition, kind, noSecondaryTypes)
                val factory4 = FactoryInstanceFactory(definition4)
                module.indexPrimaryType(factory4)
                KoinDefinition(module, factory4).onOptions(bindClockService as DefinitionOptions<Any?>)
                val bindRequestParser = handlerTwentyTwo
                val mapperDefinition = DefinitionLambda(17)
                val rootScopeQualifier5 = ScopeRegistry.rootScopeQualifier
                val definition5 = BeanDefinition(rootScopeQualifier5, ProtoResponseMapper::class, null, mapperDefinition, kind, noSecondaryTypes)
                val factory5 = FactoryInstanceFactory(definition5)
                module.indexPrimaryType(factory5)
                KoinDefinition(module, factory5).onOptions(bindRequestParser as DefinitionOptions<Any?>)
                val bindConfigRepository = handlerTwentyThree
                val apiClientDefinition = DefinitionLambda(18)
                val rootScopeQualifier6 = ScopeRegistry.rootScopeQualifier
                val definition6 = BeanDefinition(rootScopeQualifier6, ApiClient::class, null, apiClientDefinition, kind, noSecondaryTypes)
                val factory6 = FactoryInstanceFactory(definition6)
                module.indexPrimaryType(factory6)
                KoinDefinition(module, factory6).onOptions(bindConfigRepository as DefinitionOptions<Any?>)
                val bindSessionStore = handlerTwentyFour
                val impressionDefinition = DefinitionLambda(19)
                val rootScopeQualifier7 = ScopeRegistry.rootScopeQualifier
                val definition7 = BeanDefinition(rootScopeQualifier7, ImpressionReporter::class, null, impressionDefinition, kind, noSecondaryTypes)
                val factory7 = FactoryInstanceFactory(definition7)
                module.indexPrimaryType(factory7)
                KoinDefinition(module, factory7).onOptions(bindSessionStore as DefinitionOptions<Any?>)
            }
        }
    }

    /**
     * Dispatches on variant. Casts of p1 throw ClassCastException when the caller passes the wrong
     * type for that variant. Every branch returns Unit except 7 and 8, which return the rendered
     * ad.
     */
    override fun invoke(p1: Any?): Any? {
        return when (variant) {
            0, 1, 2, 3, 4, 5, 6 -> {
                // The cast accepts null as well as any Int; the value itself is not used.
                p1 as Int?
                Unit
            }
            // Receives the KoinApplication being started; the Android context comes from
            // KoinAppContextHolder rather than from the argument.
            10 -> {
                val app = p1 as KoinApplication
                val androidContext = KoinAppContextHolder.appContext
                val level = Level.INFO
                // Both checks ask the same logger about INFO, so the message is shown only when
                // that logger's level admits INFO.
                if (app.koin.logger.isAt(level)) {
                    val koinLogger = app.koin.logger
                    if (koinLogger.isAt(level)) {
                        koinLogger.display(level, "[init] declare Android Context")
                    }
                }
                // The Application and non-Application paths differ only in the second argument
                // passed to w4.c_2.
                if (androidContext is Application) {
                    val koin = app.koin
                    val contextDeclaration = w4.c_2(androidContext, 5)
                    // A fresh module with createdAtStart false receives the context declaration.
                    // loadModules registers it before the modules below are added to the
                    // application.
                    val contextModule = Module(false)
                    contextDeclaration.invoke(contextModule)
                    koin.loadModules(listOf(contextModule))
                } else {
                    val koin = app.koin
                    val contextDeclaration = w4.c_2(androidContext, 6)
                    val contextModule = Module(false)
                    contextDeclaration.invoke(contextModule)
                    koin.loadModules(listOf(contextModule))
                }
                app.modules(AppModule.module)
                app.modules(ServicesModule.module)
                app.modules(ServicesModule.module2)
                app.modules(ViewModule.module)
                app.modules(AnalyticsModule.module)
                app.modules(ConfigModule.module, CacheModule.module)
                app.modules(EventModule.module)
                Unit
            }
            // Example: a non-null bid response is rendered directly, while null renders the
            // response read from AdRendererFactory.defaultBidResponse.value.
            7 -> {
                val bidResponse = p1 as OrtbBidResponse?
                return if (bidResponse != null) AdRendererFactory.createRenderedAd(bidResponse) else AdRendererFactory.createRenderedAd(
                    AdRendererFactory.defaultBidResponse.value as OrtbBidResponse
                )
            }
            // Gives the same result as variant 7, but the cast happens inside the non-null branch,
            // so a null argument is never cast.
            8 -> {
                if (p1 != null) AdRendererFactory.createRenderedAd(p1 as OrtbBidResponse) else AdRendererFactory.createRenderedAd(
                    AdRendererFactory.defaultBidResponse.value as OrtbBidResponse
                )
            }
            // Mutates the received wg.e_2 in place; the caller keeps the same object, now with d
            // and c both true.
            9 -> {
                val json = p1 as wg.e_2
                json.d = true
                json.c = true
                Unit
            }
            // These are option handlers reached from onOptions in registerModule. Variant 28 is
            // listed here even though addSecondaryType has no case for it.
            11, 14, 15, 17, 18, 21, 22, 23, 24, 25, 26, 27, 28 -> {
                addSecondaryType(p1 as BeanDefinition<*>)
                Unit
            }
            else -> {
                // Variants 12, 13, 16, 19, 20 and 29, and any number outside 0 to 29, end here, so
                // the argument must be a Module.
                registerModule(p1 as Module)
                Unit
            }
        }
    }
}
