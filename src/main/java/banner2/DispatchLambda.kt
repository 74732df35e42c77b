package banner2

import android.app.Activity
import android.content.Context
import android.net.NetworkRequest
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.lifecycle.o0_2
import app.activityui.ActivityBinding
import app.adcontroller.AdControllerLoadState
import app.ads2.AdsManager
import app.collections.CollectionOps
import app.completable.DeferredWrapper
import app.completion.CompletionNotifier
import adpreferences.AdPrefsFragment
import app.consent.partners.PartnersViewModelFactory
import app.consent.partners.PartnersViewModelOwner
import app.consent.partners.PartnersFragment
import app.consent6.PrivacySettingsFragment
import consent.ui.PurposeLearnMoreFragment
import app.consumers.DispatchConsumer
import app.corelog.CoreLog
import crash.memory.CrashMemoryData
import app.disposal.SubscriptionUtils
import app.errors.ErrorReporter
import app.flow.MutableStates
import app.flow.ShareModes
import app.flowops.FlowOps
import app.functions.DispatchFunction
import app.koinerrors.MissingContextException
import app.listui.ItemListAdapter
import app.listupdates.AdapterChangeCallback
import app.reactive.CallableFlow
import app.reactive.FlowHolder
import app.reactive.MappedFlow
import app.recordkeys.TaggedKey
import app.records.TaggedRecord
import app.results.ResultNotifier
import app.safety.SafetyInfo
import ads.safety.SafetyInfoImpl
import app.safetysettings.SafetySettings
import app.scheduling.SchedulerPool
import app.servicelog.ServiceLog
import app.services.ToggleableService
import app.sessions.ServiceSession
import app.state.StateNotifier
import app.text.TextConcat
import compose.runtime.ViewEvent
import app.values.PackedValue
import app.vendorlist.VendorListActionHolder
import consent.vendorlist.VendorListLoadAction
import consent.vendorlist.VendorListLoader
import consent.vendorlist.VendorListManager
import app.work.WorkSource
import app.workactions.WorkAction
import com.lorrafen.ads.settings.adapters.AdControllerLoadStateAdapter
import com.lorrafen.ads.settings.adapters.CrashMemoryDataAdapter
import com.google.gson.GsonBuilder
import com.moloco.sdk.Init
import com.moloco.sdk.internal.ortb.model.A
import com.moloco.sdk.internal.publisher.L_2
import com.moloco.sdk.internal.publisher.g_2
import com.moloco.sdk.internal.services.i_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.h_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.O_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.V_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.E_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import java.util.logging.Level
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.m_2
import net.ixrino.ConnectionInfo
import network2.NetworkManager
import network2.NetworkStateCallback
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

/**
 * Zero-argument callback whose behaviour is selected by [caseId];
 * [payload] is the object the selected case works on.
 */
class DispatchLambda(val payload: Any?, val caseId: Int) : Lambda<Any?>(0), () -> Any? {

    /**
     * Case 20 returns null as soon as any step in the chain is null; other cases cast without
     * checks.
     */
    fun resolveBidModel(): A? {
        when (caseId) {
            20 -> {
                val publisher = payload as g_2
                val response = publisher.l
                if (response != null) {
                    val bid = g_2.a(publisher, response)
                    if (bid != null) {
                        val ext = bid.d
                        if (ext != null) {
                            return ext.b
                        }
                    }
                }
                return null
            }
            else -> return (payload as L_2).b.j.b as A
        }
    }

    /**
     * Case 25 expects an O_2 payload and any other id a V_2; both share immediately with initial
     * value false.
     */
    fun combinedState() = when (caseId) {
        25 -> {
            val renderer = payload as O_2
            FlowOps.asState(
                FlowOps.combine(O_2.e(renderer), renderer.l.g, h_2(1, null)),
                renderer.scope,
                ShareModes.immediate,
                false
            )
        }
        else -> {
            val renderer = payload as V_2
            val combined = FlowOps.combine(renderer.g, renderer.d.g, h_2(2, null))
            FlowOps.asState(combined, renderer.c, ShareModes.immediate, false)
        }
    }

    /**
     * Case 11 reads its arguments through requireArguments, which throws when the fragment has
     * none; missing keys become empty strings.
     */
    fun viewModelFactory(): o0_2 = when (caseId) {
        8 -> (payload as PartnersViewModelOwner).viewModelFactory
        9 -> {
            val fragment = payload as PurposeLearnMoreFragment
            fragment.viewModelFactoryProducer.invoke(fragment) as o0_2
        }
        10 -> {
            val fragment = payload as AdPrefsFragment
            fragment.viewModelFactoryProducer.invoke(fragment) as o0_2
        }
        11 -> {
            val fragment = payload as PartnersFragment
            PartnersViewModelFactory(
                fragment.requireArguments().getString("KEY_URL") ?: "",
                fragment.requireArguments().getString("KEY_TITLE") ?: "",
                fragment.navigator,
                fragment.resourceProvider
            )
        }
        else -> {
            val fragment = payload as PrivacySettingsFragment
            fragment.viewModelFactoryProducer.invoke(fragment) as o0_2
        }
    }

    /**
     * Cases 0, 1, 2, 4, 5 and 13 only run a side effect and return Unit. Any id not listed falls
     * to the last branch, which casts the payload to ViewEvent, so a wrong id fails with
     * ClassCastException.
     */
    override fun invoke(): Any? {
        return when (caseId) {
            0 -> {
                runAction()
                Unit
            }
            1 -> {
                runAction()
                Unit
            }
            2 -> {
                runAction()
                Unit
            }
            3 -> {
                // SafetyInfo and SafetyInfoImpl share one adapter, so the interface and its
                // implementation serialize the same way.
                val builder = GsonBuilder()
                val settings = payload as SafetySettings
                builder.registerTypeAdapter(SafetyInfo::class.java, settings.adapter)
                    .registerTypeAdapter(SafetyInfoImpl::class.java, settings.adapter)
                    .registerTypeAdapter(CrashMemoryData::class.java, CrashMemoryDataAdapter())
                    .registerTypeAdapter(AdControllerLoadState::class.java, AdControllerLoadStateAdapter())
                    .create()
            }
            4 -> {
                runAction()
                Unit
            }
            5 -> {
                runAction()
                Unit
            }
            6 -> {
                // Loader output is mapped by DispatchFunction case 26 and moved to the background
                // pool; errors go to DispatchConsumer case 29.
                val manager = payload as VendorListManager
                val loader = VendorListLoader(manager, 0)
                val source = CallableFlow(loader, 1)
                val loadAction = VendorListLoadAction(manager, 0)
                val mapper = DispatchFunction(26, loadAction)
                val scheduled = MappedFlow(source, mapper, 1).runOn(SchedulerPool.background)
                val errorConsumer = DispatchConsumer(29, VendorListActionHolder.INSTANCE)
                val completable = FlowHolder(scheduled, errorConsumer, 0).asCompletable()
                DeferredWrapper(completable)
            }
            7 -> {
                // Forces initialization of the differ class before it is used.
                androidx.recyclerview.widget.h_2.h
                val adapter = payload as ItemListAdapter
                val diffCallback = adapter.diffCallback
                val updateCallback = AdapterChangeCallback(adapter)
                val differConfig = androidx.recyclerview.widget.c_2(diffCallback).a()
                androidx.recyclerview.widget.h_2(updateCallback, differConfig)
            }
            8 -> viewModelFactory()
            9 -> viewModelFactory()
            10 -> viewModelFactory()
            11 -> viewModelFactory()
            12 -> (payload as ComponentActivity).viewModelStore
            13 -> {
                runAction()
                Unit
            }
            14 -> stringValue()
            15 -> viewModelFactory()
            16 -> {
                val record = payload as TaggedRecord
                val tags = record.tags
                val id = record.id
                TaggedKey(id, tags)
            }
            17 -> stringValue()
            18 -> {
                val manager = payload as NetworkManager
                // Connectivity is read once, before a callback is registered, so the state already
                // holds a value before the first update.
                val connected = q_2.K0(manager.connectivityManager)
                val connectivityManager = manager.connectivityManager
                val networkName = q_2.d0(connectivityManager)
                val state = MutableStates.of(ConnectionInfo(connected, networkName))
                // API 30 and later follow the default network; older versions register a request
                // that needs internet capability.
                if (Build.VERSION.SDK_INT >= 30) {
                    connectivityManager.registerDefaultNetworkCallback(NetworkStateCallback(manager, 0))
                } else {
                    val callback = NetworkStateCallback(manager, 1)
                    try {
                        // 12 is NET_CAPABILITY_INTERNET
                        connectivityManager.registerNetworkCallback(
                            NetworkRequest.Builder().addCapability(12).build(),
                            callback
                        )
                    } catch (error: Throwable) {
                        // The report keeps the original as its cause; the original error is still
                        // rethrown, so callers see the same failure.
                        val wrapped: Throwable = Exception("AAM-3987")
                        wrapped.initCause(error)
                        ErrorReporter.report(wrapped)
                        throw error
                    }
                }
                state
            }
            19 -> WorkAction(payload as WorkSource, 2)
            20 -> resolveBidModel()
            21 -> resolveBidModel()
            22 -> (payload as i_2).a.resources.getBoolean(2131034120)
            23 -> parametersOf(payload as Init.SDKInitResponse)
            24 -> {
                val scope = payload as Scope
                // Any failure to resolve Context is turned into MissingContextException with a
                // setup hint.
                val context = try {
                    scope.get<Context>(Context::class, null, null)
                } catch (e: Exception) {
                    throw MissingContextException(
                        "Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration.",
                        6
                    )
                }
                e_2.W(context, m_2.l(".preferences_pb", "moloco_sdk_preferences"))
            }
            25 -> combinedState()
            26 -> combinedState()
            27 -> ActivityBinding.of(payload as Activity)
            28 -> {
                val nativeAd = payload as E_2
                // Combines a, b, c and d in that order, left to right.
                CollectionOps.combine(
                    CollectionOps.combine(CollectionOps.combine(nativeAd.a, nativeAd.b), nativeAd.c),
                    nativeAd.d
                )
            }
            else -> {
                // Builds a new PackedValue from the raw value of the event's value.
                val raw = ((payload as ViewEvent).value as PackedValue).raw
                PackedValue(raw)
            }
        }
    }

    /**
     * Case 14 takes the first element, so an empty list throws. Otherwise a missing or empty
     * manifest id is logged at SEVERE only when the logger is enabled, and an empty string is
     * returned, never null.
     */
    fun stringValue(): String = when (caseId) {
        14 -> (payload as List<*>)[0] as String
        else -> {
            val appId = q_2.n0((payload as AdsManager).appContext, "com.lorrafen.EasyAppId")
            if (appId == null || appId.length == 0) {
                val log = CoreLog.logger
                val level = Level.SEVERE
                if (log.enabled) {
                    log.delegate.log(
                        level,
                        "EasyAppID not found. Please add this line to AndroidManifest: <meta-data android:name=\"com.lorrafen.EasyAppId\" android:value=\"@string/non-translatable-res-app-id-here\" />"
                    )
                }
            }
            appId ?: ""
        }
    }

    /**
     * Any id not listed here, including 13, is treated as a StateNotifier.
     */
    fun runAction() {
        when (caseId) {
            0 -> (payload as AdController).disposables.emit(Unit)
            1 -> (payload as CompletionNotifier).events.emit(Unit)
            2 -> (payload as ResultNotifier).events.emit(Unit)
            4 -> {
                val log = ServiceLog.logger
                val service = payload as ToggleableService
                val level = Level.INFO
                if (log.enabled) {
                    val message = TextConcat.concat(service.serviceName, " service disabled.")
                    log.delegate.log(level, message)
                }
                // The service is marked disabled before completion fires, so anything reacting to
                // completion sees enabled as false.
                service.enabled = false
                service.completion.onComplete()
            }
            5 -> {
                val subscription = (payload as ServiceSession).subscription
                // Null or already finished subscriptions are skipped, so calling this again is
                // harmless.
                if (subscription != null && !subscription.isFinished()) {
                    SubscriptionUtils.release(subscription)
                }
            }
            else -> (payload as StateNotifier).holder.events.emit(Unit)
        }
    }
}
