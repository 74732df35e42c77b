/*
 * Turns a DeviceInfo into a flat JSON object of string properties for a web layer. Serializing
 * reads only the src argument, plus the WebView package info and the session count of its session
 * tracker.
 */
package com.lorrafen.web.utils

import assetloader.WebViewUtils
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import device.DeviceInfo
import app.session2.SessionManager
import java.lang.reflect.Type

class DeviceInfoSerializer(
    val info: DeviceInfo
) : JsonSerializer<DeviceInfo> {

    @Suppress("DEPRECATION", "NestedBlockDepth")
    override fun serialize(
        src: DeviceInfo,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // The map is built first and then copied property by property, so the JSON keeps the order
        // written here, because mapOf preserves insertion order.
        return JsonObject().apply {
            // The cast below throws ClassCastException unless src.sessionTracker is a
            // SessionManager. Nullable values and a null WebView package info become empty
            // strings, so every key is always written. WebViewUtils.getPackageInfo runs twice,
            // once for each WebView field.
            val fields = mapOf(
                "source" to "launch",
                "devicetype" to src.deviceType,
                "device_codename" to src.device,
                "device_brand" to src.brand,
                "device_manufacturer" to src.manufacturer,
                "device_model" to src.model,
                "resolution_app" to src.screenSize.value,
                "resolution_real" to src.windowSize.value,
                "platform" to src.osName,
                "os_version" to src.osVersion,
                "locale" to src.locale.toString(),
                "google_ad_id" to src.deviceTypeName.orEmpty(),
                "instance_id" to src.carrierName.orEmpty(),
                "adid" to src.networkName.orEmpty(),
                "app_id" to src.packageName,
                "app_version" to src.userAgent.value,
                "limited_ad_tracking" to src.limitAdTracking.toString(),
                "utc_offset" to src.timezoneOffsetHours.toString(),
                "app_version_code" to src.platformName.value,
                "device_density_code" to src.densityBucket,
                "device_density" to src.densityDpi,
                "ads_version" to src.sdkVersion,
                "webview_package" to WebViewUtils.getPackageInfo(src.context)?.packageName.orEmpty(),
                "webview_version" to WebViewUtils.getPackageInfo(src.context)?.versionName.orEmpty(),
                "s_cnt" to (src.sessionTracker as SessionManager).session.count.toString(),
                "installer" to src.appPackage.value
            )

            // addProperty replaces any earlier value under the same key. Every key in the map is
            // distinct, so nothing is overwritten.
            fields.forEach { addProperty(it.key, it.value) }
        }
    }

}
