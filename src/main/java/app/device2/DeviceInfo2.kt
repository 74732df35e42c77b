/*
 * Gathers device, display, network, locale and identifier details for one Context into private
 * fields, with only osVersion public. Build constants, resources and the package name are read
 * during construction. Screen, window, user-agent, platform and connection values come from i_2.z0
 * delegates built from lambdas. The advertising, tracking-limit, Firebase and Adjust fields are
 * filled by stream subscriptions made in init, so they stay null or false until those streams
 * emit, possibly after the constructor returns.
 */
package app.device2

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowInsets
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.moloco.sdk.internal.publisher.nativead.i_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import app.ads2.AdsManager
import errors.ErrorReporter
import com.lorrafen.modules.R
import io.reactivex.internal.functions.Functions
import lifecycle2.ActivityTrackerRegistry as Registrar
import app.session2.SessionTracker
import java.util.Locale
import java.util.TimeZone

internal class DeviceInfo2(
     private val context: Context
) {

    /**
     * The cast throws ClassCastException during construction if the registry instance is not an
     * ActivityTrackerRegistry.
     */
    private val sessionTracker: SessionTracker = (Registrar.getInstance() as Registrar).sessionTracker
    private var adId: String? = null
    private var limitAdTracking: Boolean = false
    private var adjustId: String? = null
    private var firebaseInstanceId: String? = null

    private val deviceType: String = context.getString(R.string.device_type)
    private val device: String = Build.DEVICE
    private val brand: String = Build.BRAND
    private val manufacturer: String = Build.MANUFACTURER
    private val model: String = Build.MODEL
    private val osName: String = "android"
    val osVersion: String = Build.VERSION.RELEASE
    private val locale = Locale.getDefault()
    private val packageName: String = context.packageName
    // Usable size without navigation bars and display cutout
    private val screenSize by i_2.z0 {
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            q_2.x0(context.applicationContext)?.currentWindowMetrics?.let { metrics ->
                WindowInsets.Type.navigationBars().let { mask ->
                    WindowInsets.Type.displayCutout().let { cutout ->
                        metrics.windowInsets.getInsetsIgnoringVisibility(mask or cutout)
                            .run { Point(metrics.bounds.width() - (left + right), metrics.bounds.height() - (top + bottom)) }
                    }
                }
            } else q_2.x0(context)?.let { manager -> Point().apply { manager.defaultDisplay.getSize(this) } })
            .run { sizeToString(this) }
    }
    /**
     * Goes through sizeToString, so a null size becomes "unknown" instead of failing.
     */
    private val windowSize by i_2.z0 { sizeToString(q_2.q0(context)) }
    private val appPackage = context.packageName
    private val userAgent by i_2.z0 { q_2.w0(context) }
    private val platformName by i_2.z0 { q_2.v0(context) }
    /**
     * Any null result is reported as "unknown", so this value is never null.
     */
    private val connectionType by i_2.z0 { q_2.m0(context) ?: "unknown" }
    private val densityDpi = context.resources.displayMetrics.densityDpi.toString()
    /**
     * Only exact matches with the listed constants get a bucket name, so a density such as 400 dpi
     * (DENSITY_400) yields "unknown".
     */
    private val densityBucket: String = when(context.resources.displayMetrics.densityDpi) {
        DisplayMetrics.DENSITY_LOW -> "LDPI"
        DisplayMetrics.DENSITY_MEDIUM -> "MDPI"
        DisplayMetrics.DENSITY_HIGH -> "HDPI"
        DisplayMetrics.DENSITY_TV -> "TV"
        DisplayMetrics.DENSITY_XHIGH -> "XHDPI"
        DisplayMetrics.DENSITY_XXHIGH -> "XXHDPI"
        DisplayMetrics.DENSITY_XXXHIGH -> "XXXHDPI"
        else -> "unknown"
    }
    /**
     * rawOffset is in milliseconds and leaves out daylight saving, so dividing by 3,600,000 gives
     * standard-time hours; for example, 19,800,000 ms (UTC+5:30) gives 5.5.
     */
    private val timezoneOffsetHours = TimeZone.getDefault().rawOffset / 3_600_000f

    init {
        val identification = AdsManager.getInstance()

        // Each field is assigned only when its stream succeeds, and that can happen on the
        // source's thread after construction.
        identification.adsFlow.doOnSuccess { value: String ->
            adId = value
        }.subscribe()

        identification.adsLoader.doOnSuccess { value: AdvertisingIdClient.Info ->
            limitAdTracking = value.isLimitAdTrackingEnabled
        }.subscribe()

        // The catch only sees exceptions thrown by subscribe itself, while stream errors go to
        // ON_ERROR_MISSING.
        try {
            identification.settingsFlow.subscribe({ value: String ->
                firebaseInstanceId = value
            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        } catch (e: Exception) {
            // Wrapping the cause with the field name keeps reports from the two subscriptions
            // apart.
            ErrorReporter.report(RuntimeException("AAM-4412: firebaseInstanceId", e))
        }

        try {
            identification.cacheFlow.subscribe({ value: String ->
                adjustId = value
            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        } catch (e: Exception) {
            ErrorReporter.report(RuntimeException("AAM-4412: adjustId", e))
        }
    }

    private val sdkVersion = "4.25.1"

    /**
     * A null point gives "unknown"; otherwise Point(1080, 2340) gives "1080x2340".
     */
    private fun sizeToString(size: Point?): String = size?.let { "${it.x}x${it.y}" } ?: "unknown"
}
