/*
 * Exposes device, app and identifier details publicly, with the Identification and SessionTracker
 * passed in by the caller. Static values are read during construction. Display and app strings
 * come from i_2.z0 delegates. The identifier properties have private setters and are filled by
 * subscriptions made in init. installationId, appVersionCode and installer are computed again on
 * every read, from the identification object or the package manager.
 */
package app.device2

import android.content.Context
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.moloco.sdk.internal.publisher.nativead.i_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import app.ads2.AdsManager
import app.ads2.Identification
import app.session2.SessionTracker
import java.util.Locale
import java.util.TimeZone
import com.lorrafen.modules.R
import io.reactivex.internal.functions.Functions

internal class DeviceInfoLite(
    val context: Context,
    private val identification: Identification,
    private val sessionTracker: SessionTracker
) {
    /**
     * These stay null, and limitedAdTracking false, until the callbacks in init deliver values.
     */
    var advertisingId: String? = null
        private set
    private var firebaseInstanceId: String? = null
    /** The Adjust id, sent as "adid". */
    var adId: String? = null
        private set
    var limitedAdTracking: Boolean = false
        private set

    val deviceType: String = context.getString(R.string.device_type)
    val codename: String = Build.DEVICE
    val brand: String = Build.BRAND
    val manufacturer: String = Build.MANUFACTURER
    val model: String = Build.MODEL
    val platform: String = "android"
    val osVersion: String = Build.VERSION.RELEASE
    private val locale = Locale.getDefault()
    val bundleId: String = context.packageName
    /**
     * A null size is reported as "unknown"; otherwise the value is width and height joined by "x".
     */
    val screenResolution by i_2.z0 { q_2.q0(context).let { size -> size?.let { "${it.x}x${it.y}" } ?: "unknown" } }
    val appVersionName by i_2.z0 { q_2.w0(context) }
    private val userAgent by i_2.z0 { q_2.v0(context) }
    private val platformName by i_2.z0 { q_2.m0(context) }
    val density = context.resources.displayMetrics.densityDpi.toString()
    /**
     * Hours from the standard-time offset, without daylight saving, so 19,800,000 ms gives 5.5.
     */
    val utcOffset = TimeZone.getDefault().rawOffset / 3_600_000f

    init {
        // The constructor throws ClassCastException if the Identification passed in is not an
        // AdsManager.
        val adsManager = identification as AdsManager
        // Errors from these two streams go to ON_ERROR_MISSING.
        adsManager.adsFlow.subscribe({ value: String -> advertisingId = value }, Functions.ON_ERROR_MISSING)
        adsManager.adsLoader.subscribe({ value: AdvertisingIdClient.Info -> limitedAdTracking = value.isLimitAdTrackingEnabled }, Functions.ON_ERROR_MISSING)
        // These two subscriptions pass only a success consumer, and unlike in DeviceInfo2 they are
        // not wrapped in try.
        adsManager.settingsFlow.subscribe { value: String -> firebaseInstanceId = value }
        adsManager.cacheFlow.subscribe { value: String -> adId = value }
    }

    val moduleVersionName = "4.25.1"

    val sessionManager: SessionTracker
        get() = sessionTracker

    /**
     * Calls get() on every read, so the value is never cached here.
     */
    val installationId: String
        get() = identification.installationId.get()

    val type: String
        get() = deviceType

    /**
     * Queries the package manager on each read; PackageInfoCompat merges the major and minor
     * version codes into one Long.
     */
    val appVersionCode: Long
        get() = PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(bundleId, 0))

    /** The package of the store that installed the app, or null when it was side-loaded. */
    @Suppress("DEPRECATION")
    val installer: String?
        get() = context.packageManager.getInstallerPackageName(bundleId)
}
