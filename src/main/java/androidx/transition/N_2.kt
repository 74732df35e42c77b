/*
 * Bundles many unrelated adapters into one class whose behaviour depends on a single untyped value
 * field and an integer kind chosen by the constructor. Each secondary constructor wraps one
 * dependency and tags it with a kind code, and members then cast value to the type they need, so
 * calling a member on an instance built for another type fails with ClassCastException. The
 * notification-parameter getters read a JSONObject when kind is 12 and a Bundle otherwise, and
 * several helpers build on getStringParam. Both fields are mutable; registerBreadcrumbHandler and
 * consent updates replace value after construction.
 */
package androidx.transition

import activity.ActivityTracker
import consent3.AdsManager
import analytics.AnalyticsEventLogger
import analytics.AnalyticsEventReceiver
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import androidx.appcompat.widget.R1_2
import breadcrumbs.BreadcrumbSource
import catalog.KnownKeys
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.gson.internal.bind.TreeTypeAdapter as u_2
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.publisher.nativead.i_2
import com.moloco.sdk.internal.publisher.v_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.Y_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.p0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.q0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.s0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.u0_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import connector.AnalyticsConnectorImpl
import crashlytics.BreadcrumbHandler
import crashlytics.LogWriteTask
import ids.IdProvider
import app.json.JsonDataEncoderContext
import app.json.JsonEncoderRegistry
import keys.KeyFilter
import aps.metrics.DeviceInfoHolder
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.executor.AnalyticsPartnerSets
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil
import registry.DeviceInfoRegistry
import coroutines.CoroutineScopes
import serialization.ValueSerializer
import app.session2.SessionTracker
import app.session2.SessionManager as SessionTrackerImpl
import storage.PreferenceAdapter
import util.HashUtils
import validation.FileOpValidator
import app.core.WorkCallbackRegistry
import W2.f_2
import java.io.IOException
import java.io.StringWriter
import java.io.Writer
import java.util.MissingFormatArgumentException
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

// kind tells which type the shared value field holds; each member expects its own kind.
class N_2(
    @JvmField var value: Any?,
    @JvmField var kind: Int
) : WebViewFactory,
    PreferenceAdapter,
    FileOpValidator,
    AnalyticsEventReceiver,
    BreadcrumbSource,
    AnalyticsEventLogger,
    Continuation<Any?, Any?>,
    KeyFilter {

    /**
     * Null or empty text gives an empty JSONObject, and malformed text throws JSONException; kind
     * 12 routes the getters to the JSON branch.
     */
    @Throws(JSONException::class)
    constructor(s1: String?) : this(
        if (TextUtils.isEmpty(s1)) JSONObject() else JSONObject(s1!!), 12
    )

    /**
     * Wraps the map in a JSONObject so that the kind 12 lookups work on it as on parsed JSON.
     */
    constructor(map: HashMap<*, *>) : this(JSONObject(map), 12)

    constructor(c1: u_2<*>) : this(c1, 28)

    constructor(mediaCacheRepository: u0_2) : this(mediaCacheRepository, 29)

    constructor(c1: WorkCallbackRegistry) : this(c1, 6)

    /**
     * value stays null until the first consent update arrives, and each later update overwrites
     * it.
     */
    constructor(adsManager: AdsManager) : this(null, 8) {
        val updates = adsManager.consentModule.dependencies.updates
        updates.subscribe { value = it }
    }

    /**
     * value holds whatever AnalyticsPartnerSets.preferences returns for the name session_relay;
     * saveHeartbeatTime casts it to SharedPreferences.
     */
    constructor(context: Context) : this(AnalyticsPartnerSets.preferences(context, "session_relay"), 11)

    constructor(activityTracker: ActivityTracker, sessionTracker: SessionTracker) : this(activityTracker, 7) {
        // Observe session updates in the application scope.
        val sessions = (sessionTracker as SessionTrackerImpl).sessionFlow()
        // Collection runs in the app-wide default scope, so it is not tied to the caller's lifetime.
        sessions.onEach(f_2(this, null)).launchIn(CoroutineScopes.defaultScope)
    }

    /**
     * Copies the bundle, so keys the caller later puts into or removes from its own bundle do not
     * reach this instance.
     */
    constructor(a: Bundle) : this(Bundle(a), 26)

    constructor(c1: IdProvider) : this(c1, 10)

    constructor(c1: DeviceInfoHolder) : this(c1, 5)

    constructor(c1: R1_2) : this(c1, 19)

    /**
     * The number is both the kind and the selector: 9 gets an empty AtomicReference, 21 and 27 get
     * null, and any other number stores what v_2.c0 returns for the main looper.
     */
    constructor(i: Int) : this(
        when (i) {
            9 -> AtomicReference<Any?>(null)
            21 -> null
            27 -> null
            else -> v_2.c0(Looper.getMainLooper())
        }, i
    )

    /**
     * Kind 12 returns an empty string for a missing key because the JSONException is caught; the
     * Bundle branch returns null when neither key form holds a string.
     */
    fun getStringParam(key: String?): String? = when (kind) {
        12 -> {
            var result = ""
            try {
                result = (value as JSONObject).getString(key)
            } catch (e: JSONException) {
                toString()
            }
            result
        }
        else -> {
            val dataStr = value as Bundle
            var key = key
            // A missing short-form key falls back to its long form, so when only
            // gcm.notification.title is present, a request for gcm.n.title reads that key instead.
            if (!dataStr.containsKey(key) && key!!.startsWith("gcm.n.")) {
                val noPrefix = if (!key.startsWith("gcm.n.")) key else key.replace("gcm.n.", "gcm.notification.")
                if ((value as Bundle).containsKey(noPrefix)) {
                    key = noPrefix
                }
            }
            dataStr.getString(key)
        }
    }

    /**
     * In the JSON branch a missing or non-boolean key yields false; otherwise a value of 1 or true
     * in any case counts as true, so 0, yes and null all give false.
     */
    fun getBooleanParam(key: String?): Boolean = when (kind) {
        12 -> {
            var result = false
            try {
                result = (value as JSONObject).getBoolean(key)
            } catch (e: JSONException) {
                toString()
            }
            result
        }
        else -> {
            val param = getStringParam(key)
            ("1" == param) || java.lang.Boolean.parseBoolean(param)
        }
    }

    /**
     * Valid only for kind 12; a key present with a JSON null value also counts as absent.
     */
    fun hasNonNullKey(key: String?): Boolean =
        (value as JSONObject).has(key) && !(value as JSONObject).isNull(key)

    /**
     * Returns null both for an absent or empty string and for text that does not parse as a JSON
     * array, logging only in the second case.
     */
    fun getJsonArrayParam(key: String): JSONArray? {
        val jsonArrayStr: String? = getStringParam(key)
        if (!TextUtils.isEmpty(jsonArrayStr)) {
            try {
                return JSONArray(jsonArrayStr)
            } catch (e: JSONException) {
                Log.w(
                    "NotificationParams",
                    "Malformed JSON for key ${Companion.stripNotificationPrefix(key)}: $jsonArrayStr, falling back to default"
                )
            }
        }
        return null
    }

    /**
     * The copy is edited while the original's key set is iterated, which avoids changing the set
     * being looped over; only keys starting with google.c.a. and the key from survive.
     */
    fun filterExtras(): Bundle {
        val bundle = Bundle(value as Bundle)
        for (key in (value as Bundle).keySet()) {
            if (!key.startsWith("google.c.a.") && key != "from") {
                bundle.remove(key)
            }
        }
        return bundle
    }

    /**
     * A value such as 12 yields 12; empty input gives null silently, while text such as 1.5 is
     * logged and also gives null.
     */
    fun getIntParam(key: String): Int? {
        val stringParam = getStringParam(key)
        if (!TextUtils.isEmpty(stringParam)) {
            try {
                return stringParam!!.toInt()
            } catch (e: NumberFormatException) {
                Log.w(
                    "NotificationParams",
                    "Couldn't parse value of ${Companion.stripNotificationPrefix(key)}($stringParam) into an int"
                )
            }
        }
        return null
    }

    /**
     * Resolves in order: the literal value, then a string resource named by key_loc_key, formatted
     * with key_loc_args. For example, with no gcm.n.title but gcm.n.title_loc_key set to welcome
     * and args ["3"], it returns the welcome resource formatted with 3.
     */
    fun getLocalizedParam(resources: Resources, packageName: String, key: String): String? {
        val defaultStr = getStringParam(key)
        if (!TextUtils.isEmpty(defaultStr)) {
            return defaultStr
        }
        val locKeyStr = getStringParam("${key}_loc_key")
        if (TextUtils.isEmpty(locKeyStr)) {
            return null
        }
        val resourceId = resources.getIdentifier(locKeyStr, "string", packageName)
        // getIdentifier returns 0 when no string resource of that name exists in the package.
        if (resourceId == 0) {
            Log.w(
                "NotificationParams",
                "${Companion.stripNotificationPrefix("${key}_loc_key")} resource not found: $key Default value will be used."
            )
            return null
        }
        val locArgsJsonArray = getJsonArrayParam("${key}_loc_args")
        var formatArgs: Array<Any?>? = null
        // Missing or malformed args leave formatArgs null, so the unformatted resource string is
        // returned.
        if (locArgsJsonArray != null) {
            val size = locArgsJsonArray.length()
            formatArgs = Array(size) { i -> locArgsJsonArray.optString(i) }
        }
        if (formatArgs == null) {
            return resources.getString(resourceId)
        }
        // A format string with more placeholders than supplied args throws
        // MissingFormatArgumentException, and null tells the caller to fall back to its default.
        return try {
            resources.getString(resourceId, *formatArgs)
        } catch (e: MissingFormatArgumentException) {
            Log.w(
                "NotificationParams",
                "Missing format argument for ${Companion.stripNotificationPrefix(key)}: ${formatArgs.contentToString()} Default value will be used.",
                e
            )
            null
        }
    }

    /**
     * Events are dropped while no handler has been registered. Otherwise the event becomes a JSON
     * breadcrumb prefixed with $A$:, stamped with milliseconds since core.startTime, and handed to
     * the controller's background worker as a LogWriteTask instead of being written here.
     */
    override fun onEvent(params: Bundle, name: String) {
        val handler = value as BreadcrumbHandler?
        if (handler != null) {
            try {
                val message = "\$A\$:" + Companion.toEventJson(params, name)
                val core = handler.core
                val timestamp = System.currentTimeMillis() - core.startTime
                val controller = core.controller
                val task = LogWriteTask(controller, timestamp, message)
                controller.backgroundWorker.submit(task)
            } catch (e: JSONException) {
                Log.w(
                    "FirebaseCrashlytics",
                    "Unable to serialize Firebase Analytics event to breadcrumb.",
                    null
                )
            }
        }
    }

    /**
     * Read operations need a path, write operations need both path and data, and any other
     * operation name is allowed; for example, writeFile with only path returns false.
     */
    override fun isAllowedFileOp(fileName: String, data: HashMap<*, *>): Boolean = when (fileName) {
        "readDefaults", "readFile" -> data.containsKey("path")
        "writeDefaults", "writeFile" -> data.containsKey("path") && data.containsKey("data")
        else -> true
    }

    override fun then(task: Task<Any?>): Any? {
        return null
    }

    override fun supportedFeatures(): Array<String> =
        (value as WebViewProviderFactoryBoundaryInterface).supportedFeatures

    /**
     * Returns the current content of the provider's idSource, cast to String.
     */
    fun getCachedId(): String? {
        return (value as IdProvider).idSource.get() as String?
    }

    /**
     * Returns null when the key is missing or not an array; elements that are not strings are
     * coerced to text by getString.
     */
    fun getStringList(key: String?): ArrayList<String>? {
        try {
            val json = (value as JSONObject).getJSONArray(key)
            val result = ArrayList<String>()
            for (i in 0..<json.length()) {
                result.add(json.getString(i))
            }
            return result
        } catch (e: JSONException) {
            toString()
        }
        return null
    }

    /**
     * Replaces whatever value held, so from now on onEvent forwards to this handler; the debug
     * line is written only when that log level is enabled.
     */
    override fun registerBreadcrumbHandler(handler: BreadcrumbHandler) {
        value = handler
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d(
                "FirebaseCrashlytics",
                "Registered Firebase Analytics event receiver for breadcrumbs",
                null
            )
        }
    }

    /**
     * The converter returned by the factory is cast through BoundaryInterfaceReflectionUtil into
     * the support-library boundary interface type.
     */
    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface =
        BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            WebkitToCompatConverterBoundaryInterface::class.java,
            (value as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter
        ) as WebkitToCompatConverterBoundaryInterface

    /**
     * Drops exactly the first 16 characters, so callers must pass keys at least that long or
     * substring throws.
     */
    override fun stripKeyPrefix(key: String): String = key.substring(16)

    override fun isKnownKey(key: String): Boolean =
        KnownKeys.keys.contains(key)

    /**
     * Without an app icon URI nothing is looked up. Otherwise the lookup runs on Dispatchers.IO,
     * and a p0_2 result yields a copy of info whose first field is the found file's absolute path,
     * with every other field kept; any other result returns info unchanged.
     */
    suspend fun getCloseLogoFile(info: Y_2): Y_2 {
        val appIconUri = info.a
        if (appIconUri == null) {
            MolocoLogger.debug("DECLoaderImpl", "can't precache DEC: appIconUri is null")
            return info
        }
        val repository = value as u0_2
        val result = i_2.h1(Dispatchers.IO, s0_2(appIconUri, repository, null)) as q0_2
        var updated: Y_2? = null
        if (result is p0_2) {
            val absolutePath = result.a.absolutePath
            updated = Y_2(absolutePath, info.b, info.c, info.d, info.e, info.f, info.g)
        } else {
            MolocoLogger.debug(
                "DECLoaderImpl",
                "dec loading error: $result: `Not found` for $appIconUri"
            )
        }
        return updated ?: info
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so the
     * call does not block.
     */
    fun saveHeartbeatTime(heartbeatTime: Long) {
        val editor = (value as SharedPreferences).edit()
        editor.putLong("heartbeat_time", heartbeatTime)
        editor.apply()
    }

    /**
     * Produces {"v":1,"aps":{"t","id","di","s","m"}}, with a fresh UUID on each call. The di and s
     * objects appear only when the event is valid, and null device fields are left out; m is
     * always a one-element array mapping the event name to its JSON.
     */
    @Throws(JSONException::class)
    fun buildHeartbeatJson(): JSONObject {
        val payload = JSONObject().put("v", 1)
        val s = JSONObject()
        s.put("t", System.currentTimeMillis())
        s.put("id", UUID.randomUUID().toString())
        if ((value as DeviceInfoHolder).event.isValid()) {
            val di = JSONObject()
            di.put("os", "android")
            di.put("dp", "app")
            di.put("ov", Build.VERSION.SDK_INT.toString())
            di.put("dm", Build.MANUFACTURER)
            di.put("md", Build.MODEL)

            val info = DeviceInfoRegistry.deviceInfo
            val cpv = info.platformVersion
            if (cpv != null) {
                di.put("pcv", cpv)
            }
            val cc = info.platformCode
            if (cc != null) {
                di.put("pc", cc)
            }
            val ds = info.deviceSeries
            if (ds != null) {
                di.put("ds", ds)
            }
            val dt = info.deviceType
            if (dt != null) {
                di.put("dt", dt)
            }
            val cictp = info.carrierType
            if (cictp != null) {
                di.put("ct", cictp)
            }
            s.put("di", di)
            val cv = DeviceInfoRegistry.appInfo.versionName
            val cvJson = JSONObject()
            if (cv != null) {
                cvJson.put("cv", cv)
            }
            s.put("s", cvJson)
        }
        val a = JSONArray()
        val m = JSONObject()
        m.put(
            (value as DeviceInfoHolder).event.getName(),
            (value as DeviceInfoHolder).event.toJson()
        )
        a.put(m)
        s.put("m", a)
        payload.put("aps", s)
        return payload
    }

    /**
     * The serialized text is stored under key in the caller's editor; committing or applying that
     * editor is left to the caller.
     */
    override fun put(key: String, value: Any, editor: SharedPreferences.Editor) {
        val cc = (this.value as ValueSerializer).codec.serialize(value)
        q_2.A(
            cc,
            "Serialized string must not be null from value: $value"
        )
        editor.putString(key, cc)
    }

    /**
     * A missing key returns defaultValue without decoding; otherwise the stored string is passed
     * through the codec.
     */
    override fun get(key: String, defaultValue: Any?, preferences: SharedPreferences): Any? {
        val v = preferences.getString(key, null as String?) ?: return defaultValue
        val deserialized = (value as ValueSerializer).codec.decode(v)
        "Deserialized value must not be null from string: $v"
        return deserialized
    }

    /**
     * Only kind 12 prints the JSON text; every other kind uses the default Object form.
     */
    override fun toString(): String = when (kind) {
        12 -> (value as JSONObject).toString()
        else -> super.toString()
    }

    /**
     * The factory creates the provider for the given WebView, and the result is cast into the
     * boundary interface type.
     */
    override fun createWebView(webView: WebView): WebViewProviderBoundaryInterface =
        BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            WebViewProviderBoundaryInterface::class.java,
            (value as WebViewProviderFactoryBoundaryInterface).createWebView(webView)
        ) as WebViewProviderBoundaryInterface

    /**
     * Forwards every event to the connector with the fixed origin clx and event name _ae.
     */
    override fun logEvent(params: Bundle) {
        (value as AnalyticsConnectorImpl).logEvent("clx", "_ae", params)
    }

    /**
     * A new encoder context is built on each call from the registry's encoders, value encoders,
     * fallback and null setting. The closed-state check runs before the flush, and the flush
     * pushes any buffered output into w.
     */
    @Throws(IOException::class)
    fun writeTo(o: Any?, w: Writer): Unit = with(value as JsonEncoderRegistry) {
        val jsonWriter = JsonDataEncoderContext(
            w,
            encoders,
            valueEncoders,
            fallback,
            ignoreNullValues
        )
        jsonWriter.encodeValue(o)
        jsonWriter.checkNotClosed()
        jsonWriter.writer.flush()
    }

    /**
     * An IOException is swallowed, so the result holds whatever was written before the failure,
     * possibly an empty string.
     */
    fun serializeToString(o: Any?): String {
        val strWriter = StringWriter()
        try {
            writeTo(o, strWriter)
        } catch (e: IOException) {
            // ignore
        }
        return strWriter.toString()
    }

    companion object {
        @JvmStatic
        fun fromJsonOrThrow(jsonStr: String?, jsonSrc: String): N_2 {
            try {
                return N_2(jsonStr)
            } catch (e: JSONException) {
                throw RuntimeException(HashUtils.join(jsonSrc, ": ", jsonStr))
            }
        }

        @JvmStatic
        fun stripNotificationPrefix(key: String): String =
            if (key.startsWith("gcm.n.")) key.substring(6) else key

        @JvmStatic
        @Throws(JSONException::class)
        fun toEventJson(params: Bundle, name: String?): String {
            val root = JSONObject()
            val paramsObject = JSONObject()
            for (key in params.keySet()) {
                paramsObject.put(key, params.get(key))
            }
            root.put("name", name)
            root.put("parameters", paramsObject)
            return root.toString()
        }

        @JvmStatic
        fun hasEventFlag(extras: Bundle): Boolean =
            "1" == extras.getString("gcm.n.e") ||
                "1" == extras.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
    }
}
