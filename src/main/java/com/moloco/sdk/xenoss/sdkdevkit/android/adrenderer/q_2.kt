package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

import analytics.tracker.AnalyticsTracker
import analytics.tracker.EventTracker
import analyticslist.AnalyticsListState
import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBindings
import app.ads.AdFormat
import app.ads.info.BidInfo
import bits.ByteValue
import com.applovin.mediation.MaxAdFormat
import com.google.gson.JsonObject
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.unity3d.player.UnityPlayer
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins
import java.io.File
import java.io.InputStream
import java.nio.charset.Charset
import java.util.Locale
import kotlin.math.roundToLong

/**
 * Project helpers that the callers reach under one name: views, events, device and app facts,
 * files and small collection builders.
 */
object q_2 {

    /** The process-wide RxJava error handler. */
    @JvmStatic
    var a: Consumer<in Throwable>?
        get() = RxJavaPlugins.getErrorHandler()
        set(value) = RxJavaPlugins.setErrorHandler(value)

    /** Fails with [message] when [value] is null. */
    @JvmStatic
    fun A(value: Any?, message: String) {
        if (value == null) throw NullPointerException(message)
    }

    /** The JSON tree of [json]. */
    @JvmStatic
    fun Q(json: String): com.google.gson.JsonElement = com.google.gson.JsonParser.parseString(json)

    /** The device's memory state: available, total and whether it is low. */
    @JvmStatic
    fun p0(context: Context): android.app.ActivityManager.MemoryInfo {
        val info = android.app.ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager).getMemoryInfo(info)
        return info
    }

    /** [px] pixels in density-independent units of this screen. */
    @JvmStatic
    fun h(px: Int): Float = px / android.content.res.Resources.getSystem().displayMetrics.density

    /** The system's activity manager. */
    @JvmStatic
    fun a0(context: Context): android.app.ActivityManager =
        context.getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager

    /** The TCF bit string of [bits]: "1" or "0" for each id from 1 to its size. */
    @JvmStatic
    fun A1(bits: ByteValue): String = (1..bits.size).joinToString("") { if (bits.get(it)) "1" else "0" }

    /** Whether the active network is connected. */
    @JvmStatic
    fun K0(manager: ConnectivityManager?): Boolean =
        manager?.activeNetworkInfo?.isConnected == true

    /** The name of the device's active connection: wifi, cellular, ethernet, other or none. */
    @JvmStatic
    fun d0(manager: ConnectivityManager?): String {
        val network = manager?.activeNetwork ?: return "none"
        val capabilities = manager.getNetworkCapabilities(network) ?: return "none"
        return e0(capabilities)
    }

    @JvmStatic
    fun e0(capabilities: NetworkCapabilities): String = when {
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
        else -> "other"
    }

    /** Writes [text] to [file] in [charset]. */
    @JvmStatic
    fun M1(file: File, text: String, charset: Charset) = file.writeText(text, charset)

    /** Whether the screen is a tablet's (large or bigger). */
    @JvmStatic
    fun N0(context: Context): Boolean =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
            Configuration.SCREENLAYOUT_SIZE_LARGE

    /** The view with [id] under [root], or null. */
    @JvmStatic
    fun Y(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)

    /** Reads the whole stream as UTF-8 text and closes it. */
    @JvmStatic
    fun d1(input: InputStream): String = input.bufferedReader().use { it.readText() }

    /** Whether the app is a debuggable build. */
    @JvmStatic
    fun f0(context: Context): Boolean =
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    /** Reads the whole file as UTF-8 text. */
    @JvmStatic
    fun g1(file: File): String = file.readText()

    /** Deletes the file, or the directory with everything in it. */
    @JvmStatic
    fun i1(file: File): Boolean = file.deleteRecursively()

    /** Sends [event] through [tracker]. */
    @JvmStatic
    fun k1(event: BidInfo, tracker: AnalyticsTracker) {
        tracker.registerEvent(event)
    }

    /** Sends [event] through the process-wide event tracker. */
    @JvmStatic
    fun l1(event: BidInfo) {
        EventTracker.registerEvent(event)
    }

    /** The type name of the active network, lower case, or null when there is none. */
    @JvmStatic
    fun m0(context: Context): String? =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)
            ?.activeNetworkInfo?.typeName?.lowercase(Locale.US)

    /** A one-element set. */
    @JvmStatic
    fun <T> m1(element: T): Set<T> = setOf(element)

    /** The manifest's application meta-data string under [key], or null. */
    @JvmStatic
    fun n0(context: Context, key: String): String? = try {
        context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get(key)?.toString()
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    /** A set of the array's elements, in order. */
    @JvmStatic
    fun <T> n1(elements: Array<out T>): Set<T> = elements.toSet()

    @JvmStatic
    @JvmName("n1v")
    fun <T> n1(vararg elements: T): Set<T> = elements.toSet()

    /**
     * Lays the activity out under the system bars; [lightStatusBar], when given, picks dark
     * (true) or light (false) status bar icons.
     */
    @JvmStatic
    fun o1(activity: Activity, lightStatusBar: Boolean?) {
        val window = activity.window ?: return
        WindowCompat.setDecorFitsSystemWindows(window, false)
        if (lightStatusBar != null) {
            WindowCompat.getInsetsController(window, window.decorView)?.isAppearanceLightStatusBars = lightStatusBar
        }
    }

    /** Opens [url] in the app that handles it (the store, a browser); nothing when none does. */
    @JvmStatic
    fun Y0(activity: Activity, url: String) {
        try {
            activity.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)))
        } catch (e: android.content.ActivityNotFoundException) {
        }
    }

    /** Pads the view's top by the status bar's height, so it sits below the bar. */
    @JvmStatic
    fun s(view: View) {
        val top = view.paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            v.setPadding(v.paddingLeft, top + insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, v.paddingRight, v.paddingBottom)
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }

    /** The whole display's size in pixels, or null without a window manager. */
    @JvmStatic
    fun q0(context: Context): Point? =
        x0(context)?.let { manager -> Point().apply { @Suppress("DEPRECATION") manager.defaultDisplay.getRealSize(this) } }

    /** The language of the device's locale, such as "en". */
    @JvmStatic
    fun r0(context: Context): String {
        val locales = context.resources.configuration.locales
        return (if (locales.isEmpty) Locale.getDefault() else locales[0]).language
    }

    /** The string value under [key], or null when it is missing or JSON null. */
    @JvmStatic
    fun r(json: JsonObject, key: String): String? =
        json.get(key)?.takeUnless { it.isJsonNull }?.asString

    /** Milliseconds as whole seconds, rounded. */
    @JvmStatic
    fun s0(millis: Long, mask: Int): Long = (millis / 1000.0).roundToLong()

    /** Seconds from [start] to [end] (milliseconds), rounded. */
    @JvmStatic
    fun t0(start: Long, end: Long, mask: Int): Long = s0(end - start, mask)

    /** The game's current activity. */
    @JvmStatic
    fun u0(): Activity? = UnityPlayer.currentActivity

    /** The project's ad format for a MAX ad format, or null for formats it has none for. */
    @JvmStatic
    fun u1(format: MaxAdFormat): AdFormat? = when (format) {
        MaxAdFormat.BANNER, MaxAdFormat.LEADER, MaxAdFormat.MREC -> AdFormat.BANNER
        MaxAdFormat.INTERSTITIAL -> AdFormat.INTERSTITIAL
        MaxAdFormat.REWARDED -> AdFormat.REWARDED
        else -> null
    }

    /** The system's HTTP user agent. */
    @JvmStatic
    fun v0(context: Context): String = System.getProperty("http.agent").orEmpty()

    /** The app's version name, or "" when it has none. */
    @JvmStatic
    fun w0(context: Context): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }

    /** Whether the analytics partner holds consent in [state]. */
    @JvmStatic
    fun w1(data: AnalyticsData, state: AnalyticsListState): Boolean = state.combinedStates[data] == true

    @JvmStatic
    fun x0(context: Context): WindowManager? =
        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?

    /** Whether the caller runs on the main thread. */
    @JvmStatic
    fun j(): Boolean = android.os.Looper.myLooper() == android.os.Looper.getMainLooper()

    /** Whether the banner [config] enables [placement]. */
    @JvmStatic
    fun y0(config: bannerconfig.AdLoadResult, placement: String): Boolean = placement in config.placements

    /** Tracks a paid MAX impression on the MAX wrapper, without analytics attributes. */
    @JvmStatic
    fun V0(wrapper: ad.mediation.AdEventListener, result: ad.mediation.AdResult) =
        (wrapper as ad.mediation.AppLovinAdapter).trackImpression(result, null)

    /** The first index in [start, end) of [array] that holds [target], or -1 (IntArraySlice). */
    @JvmStatic
    fun E0(array: IntArray, target: Int, start: Int, end: Int): Int {
        for (i in start until end) if (array[i] == target) return i
        return -1
    }
}
