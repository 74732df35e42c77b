/*
 * Packs many unrelated zero-argument jobs into one callable. invoke switches on caseId, casts
 * payload to the type that case expects, and returns the result as Any?, so each caller must know
 * which id it built and what comes back. Cases sharing a result type go through helper methods
 * that switch on caseId again, and each helper's else branch stands for one remaining id. A
 * payload of the wrong type fails with ClassCastException at the cast, and every id above 28 takes
 * the final Color branch.
 */
package banner2

import android.app.Activity
import android.content.Context
import android.net.NetworkRequest
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider.Factory as o0_2
import activity.ActivityEntry
import app.analytics.events.AdControllerLoadStateInfoImpl as AdControllerLoadState
import app.ads2.AdsManager
import app.completion.CompletionNotifier
import adpreferences.AdPrefsFragment
import app.consent.partners.PartnersViewModelFactory
import app.consent.partners.PartnersFragment
import app.browser.ConsentBrowserFragment
import app.consent2.DiffListAdapter as ItemListAdapter
import app.consent2.ExpandableItemDiffUtilCallback
import app.consent3.ConsentFragmentFactory
import app.consent6.PrivacySettingsFragment
import consent.ui.PurposeLearnMoreFragment
import identitylog.EuidLogging as CoreLog
import crash.memory.CrashMemoryData
import errors.ErrorReporter
import org.koin.android.error.MissingAndroidContextException as MissingContextException
import androidx.recyclerview.widget.AdapterListUpdateCallback as AdapterChangeCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import consentlog.ConsentLogHolder
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import app.recordkeys.TaggedKey
import app.records.TaggedRecord
import app.results.ResultNotifier
import ads.safety.SafetyInfo
import ads.safety.SafetyInfoImpl
import com.lorrafen.ads.settings.adapters.SafetyInfoAdapterV1
import app.servicelog.ServiceLog
import app.services.ToggleableService
import app.sessions.ServiceSession
import androidx.compose.runtime.State as ViewEvent
import androidx.compose.ui.graphics.Color as PackedValue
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
     * Case 20 walks publisher.l, the bid from g_2.a and its d field, returning null at the first
     * missing step. Id 21 takes the else branch, reading its value through an unchecked chain and
     * a cast to A.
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
     * Both ids combine three flows with an h_2 instance and convert the result with stateIn and
     * SharingStarted.Eagerly. Collection therefore starts at once in the payload's scope, and the
     * StateFlow reads false until the first combined value arrives.
     */
    fun combinedState() = when (caseId) {
        25 -> {
            val renderer = payload as O_2
            combine(O_2.e(renderer), renderer.l.g, h_2(1, null))
                .stateIn(renderer.scope, SharingStarted.Eagerly, false)
        }
        else -> {
            val renderer = payload as V_2
            val combined = combine(renderer.g, renderer.d.g, h_2(2, null))
            combined.stateIn(renderer.c, SharingStarted.Eagerly, false)
        }
    }

    /**
     * Serves ids 8 to 11 and 15, with 15 taking the else branch; ids 9, 10 and 15 call a factory
     * function stored on the fragment, passing the fragment itself.
     */
    fun viewModelFactory(): o0_2 = when (caseId) {
        8 -> (payload as PartnersFragment).viewModelFactory
        9 -> {
            val fragment = payload as PurposeLearnMoreFragment
            fragment.bindingFactory.invoke(fragment) as o0_2
        }
        10 -> {
            val fragment = payload as AdPrefsFragment
            fragment.config.invoke(fragment) as o0_2
        }
        11 -> {
            val fragment = payload as ConsentBrowserFragment
            // requireArguments throws if the fragment has no arguments bundle, while a missing
            // KEY_URL or KEY_TITLE becomes an empty string instead of failing.
            PartnersViewModelFactory(
                fragment.requireArguments().getString("KEY_URL") ?: "",
                fragment.requireArguments().getString("KEY_TITLE") ?: "",
                fragment.navigator,
                fragment.resourceProvider
            )
        }
        else -> {
            val fragment = payload as PrivacySettingsFragment
            fragment.viewModelFactory.invoke(fragment)
        }
    }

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
                // One SafetyInfoAdapterV1 instance serves both SafetyInfo and SafetyInfoImpl,
                // because registerTypeAdapter matches the exact declared type and not subclasses.
                val builder = GsonBuilder()
                val adapter = SafetyInfoAdapterV1()
                builder.registerTypeAdapter(SafetyInfo::class.java, adapter)
                    .registerTypeAdapter(SafetyInfoImpl::class.java, adapter)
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
                // Loader output is mapped by the load action and moved to the background pool;
                // errors are logged and end the load.
                val manager = payload as VendorListManager
                val loader = VendorListLoader(manager, 0)
                // fromCallable is lazy: the loader runs only when the returned Completable is
                // subscribed, and then on the io scheduler.
                val source = Single.fromCallable(loader)
                val loadAction = VendorListLoadAction(manager, 0)
                val scheduled = source.map { loadAction(it) }.subscribeOn(Schedulers.io())
                val completable = scheduled.doOnError { error ->
                    val log = ConsentLogHolder.logger
                    if (log.enabled) log.delegate.log(Level.WARNING, "[VendorList] embedded vendor list is not loaded", error)
                }.ignoreElement()
                // Subscribers see completion rather than an error, whether or not the list loaded.
                completable.onErrorComplete()
            }
            7 -> {
                val adapter = payload as ItemListAdapter
                val diffCallback = ExpandableItemDiffUtilCallback()
                val updateCallback = AdapterChangeCallback(adapter)
                // AsyncListDiffer computes diffs off the main thread and applies them to the
                // adapter through AdapterListUpdateCallback.
                val differConfig = AsyncDifferConfig.Builder(diffCallback).build()
                AsyncListDiffer(updateCallback, differConfig)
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
                val connected = q_2.K0(manager.connectivityManager)
                val connectivityManager = manager.connectivityManager
                val networkName = q_2.d0(connectivityManager)
                // The state starts from the connectivity read just above. The callbacks registered
                // next are given the manager, with 0 for the default-network callback and 1 for
                // the request-based one.
                val state = MutableStateFlow(ConnectionInfo(connected, networkName))
                // From API 30 the default-network callback is registered; older versions register
                // against a request that requires the internet capability.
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
                        // The original error becomes the cause of the reported wrapper and is then
                        // rethrown itself, so the caller still sees the failure.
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
            // Wraps the SDK init response as Koin definition parameters.
            23 -> parametersOf(payload as Init.SDKInitResponse)
            24 -> {
                val scope = payload as Scope
                // Any Exception from the lookup is replaced with MissingContextException carrying
                // setup advice; the original is not attached as its cause.
                val context = try {
                    scope.get<Context>(Context::class, null, null)
                } catch (e: Exception) {
                    throw MissingContextException(
                        "Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration."
                    )
                }
                // The file name is a base name joined with the .preferences_pb suffix.
                e_2.W(context, "moloco_sdk_preferences" + ".preferences_pb")
            }
            25 -> combinedState()
            26 -> combinedState()
            27 -> ActivityEntry(payload as Activity)
            28 -> {
                val nativeAd = payload as E_2
                // Applies + to the four fields from left to right; the result type follows the
                // fields' type.
                nativeAd.a + nativeAd.b + nativeAd.c + nativeAd.d
            }
            else -> {
                // Reads the State's current Color and returns a Color with the same packed value.
                val raw = ((payload as ViewEvent<*>).value as PackedValue).value
                PackedValue(raw)
            }
        }
    }

    fun stringValue(): String = when (caseId) {
        // Throws IndexOutOfBoundsException on an empty list and ClassCastException if the first
        // element is not a String.
        14 -> (payload as List<*>)[0] as String
        else -> {
            val appId = q_2.n0((payload as AdsManager).app, "com.lorrafen.EasyAppId")
            // Null and empty lookups are both logged at SEVERE when the logger is enabled. Only
            // null is mapped to an empty string below, so callers get an empty string in both
            // cases.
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
     * Any id not listed here, including 13, is treated as the consent fragment factory, whose
     * consent manager's events get the Unit.
     */
    fun runAction() {
        when (caseId) {
            // Case 0 is the callback that AdController.createLoader builds with itself as payload.
            0 -> (payload as AdController).disposables.emit(Unit)
            1 -> (payload as CompletionNotifier).events.emit(Unit)
            2 -> (payload as ResultNotifier).events.emit(Unit)
            4 -> {
                val log = ServiceLog.logger
                val service = payload as ToggleableService
                val level = Level.INFO
                if (log.enabled) {
                    val message = service.serviceName + " service disabled."
                    log.delegate.log(level, message)
                }
                // The flag is cleared before completion is signalled, so anything reacting to
                // completion sees the service disabled.
                service.enabled = false
                service.completion.onComplete()
            }
            5 -> {
                val subscription = (payload as ServiceSession).subscription
                // Skips a null subscription and one that is already disposed.
                if (subscription != null && !subscription.isDisposed) {
                    subscription.dispose()
                }
            }
            else -> (payload as ConsentFragmentFactory).consent.disposables.onNext(Unit)
        }
    }
}
