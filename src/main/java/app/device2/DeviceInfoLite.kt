package app.device2

import android.content.Context
import android.os.Build
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.moloco.sdk.internal.publisher.nativead.i_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import app.ads2.AdsManager
import app.ads2.Identification
import app.session2.SessionTracker
import java.util.Locale
import java.util.TimeZone
import qf.f_2

internal class DeviceInfoLite(
    private val context: Context,
    identification: Identification,
    private val sessionTracker: SessionTracker
) {
    /**
     * These stay null, and limitAdTracking false, until the callbacks in init deliver values.
     */
    private var adId: String? = null
    private var firebaseInstanceId: String? = null
    private var adjustId: String? = null
    private var limitAdTracking: Boolean = false

    private val deviceType: String = context.getString(R.string.device_type)
    private val device: String = Build.DEVICE
    private val brand: String = Build.BRAND
    private val manufacturer: String = Build.MANUFACTURER
    private val model: String = Build.MODEL
    private val osName: String = "android"
    private val osVersion: String = Build.VERSION.RELEASE
    private val locale = Locale.getDefault()
    private val packageName: String = context.packageName
    /**
     * A null size becomes "unknown"; otherwise width by height, such as 1080x2400.
     */
    private val screenSize by i_2.z0 { q_2.q0(context).let { size -> size?.let { "${it.x}x${it.y}" } ?: "unknown" } }
    private val windowSize by i_2.z0 { q_2.w0(context) }
    private val userAgent by i_2.z0 { q_2.v0(context) }
    private val platformName by i_2.z0 { q_2.m0(context) }
    private val densityDpi = context.resources.displayMetrics.densityDpi.toString()
    /**
     * Raw offset in hours without daylight saving, e.g. -18,000,000 ms gives -5.0.
     */
    private val timezoneOffsetHours = TimeZone.getDefault().rawOffset / 3_600_000f

    init {
        // Throws ClassCastException when the given Identification is not an AdsManager.
        val adsManager = identification as AdsManager
        adsManager.adsFlow.g({ value: String -> adId = value }, f_2.e)
        adsManager.adsLoader.g({ value: AdvertisingIdClient.Info -> limitAdTracking = value.isLimitAdTrackingEnabled }, f_2.e)
        adsManager.settingsFlow.u { value: String -> firebaseInstanceId = value }
        adsManager.cacheFlow.u { value: String -> adjustId = value }
    }

    /**
     * Initialized after init in declaration order, so code in init must not read it.
     */
    private val sdkVersion = "4.25.1"
}
