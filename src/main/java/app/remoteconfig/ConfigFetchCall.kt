/*
 * Builds the POST body for a config request from device, app, session and A/B data, sends it with
 * OkHttp and maps the HTTP result to an MlResponse. The ConfigRequest receiver supplies the URL,
 * the ids and a deviceInfo holder whose first value must be a DeviceInfoLite and whose second
 * value must be an optional AbTestInfo; any other type fails the cast with ClassCastException. The
 * call runs on OkHttp's async queue and is bridged into the coroutine, so cancelling the coroutine
 * cancels the call.
 */
package app.remoteconfig

import app.device2.DeviceInfoLite
import app.http.MlError
import app.http.MlResponse
import app.http.MlSuccess
import app.session2.SessionManager
import app.request.ConfigParams as AbTestInfo
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal suspend fun ConfigRequest.executeCall(client: OkHttpClient): MlResponse {
    val request = Request.Builder()
        .url(this.url)
        .header("x-easy-eaid", this.easyAppId)
        .cacheControl(CacheControl.FORCE_NETWORK)

    val json = JsonObject()

    val testGroups = JsonArray()
    (deviceInfo.second as AbTestInfo?)?.groups?.forEach {
        val obj = JsonObject()
        obj.addProperty("name", it.key)
        obj.addProperty("group", it.value)
        testGroups.add(obj)
    }
    json.add("ab", testGroups)

    val info = deviceInfo.first as DeviceInfoLite

    val appInfo = JsonObject()
    appInfo.addProperty("app_version", info.appVersionName)
    appInfo.addProperty("app_version_code", info.appVersionCode)
    appInfo.addProperty("module_version", info.moduleVersionName)
    appInfo.addProperty("bundle_id", info.bundleId)
    appInfo.addProperty("installer", info.installer)

    val sessions = (info.sessionManager as SessionManager).sessionInfo
    appInfo.addProperty("s_cnt", sessions.sessionCount)
    appInfo.addProperty("s_ver_cnt", sessions.versionSessionCount)
    json.add("app", appInfo)

    val device = JsonObject()
    device.addProperty("brand", info.brand)
    device.addProperty("codename", info.codename)
    device.addProperty("manufacturer", info.manufacturer)
    device.addProperty("model", info.model)
    device.addProperty("density", info.density)
    device.addProperty("platform", info.platform)
    device.addProperty("type", info.type)
    device.addProperty("screen_resolution", info.screenResolution)
    // Memory values are reported in megabytes
    val memory = q_2.p0(info.context)
    // Integer division by 1,000,000, so a value of 3,500,000,000 is sent as 3500.
    device.addProperty("ram_available", memory.availMem / 1000000L)
    device.addProperty("ram_total", memory.totalMem / 1000000L)
    device.addProperty("ram_is_low", if (memory.lowMemory) 1 else 0)
    json.add("device", device)

    val externalIds = JsonObject()
    externalIds.addProperty("adid", info.adId)
    externalIds.addProperty("advertising_id", info.advertisingId)
    externalIds.addProperty("installation_id", info.installationId)
    json.add("external_ids", externalIds)

    val sys = JsonObject()
    sys.addProperty("limited_ad_tracking", if (info.limitedAdTracking) 1 else 0)
    sys.addProperty("locales", q_2.r0(info.context))
    sys.addProperty("os_version", info.osVersion)
    // Unlike the other numeric fields, the offset is sent as a string.
    sys.addProperty("utc_offset", info.utcOffset.toString())
    json.add("sys", sys)

    val bodyString = json.toString()
    val mediaType = "application/json".toMediaType()
    request.post(bodyString.toRequestBody(mediaType))
    // Each optional header is added only when e_2.A0 accepts its value.
    if (e_2.A0(eTag)) {
        request.header("x-easy-etag", this.eTag)
    }
    if (e_2.A0(sandboxId)) {
        request.header("x-easy-sandbox-id", this.sandboxId!!)
    }
    val newRequest = request.build()
    val call = client.newCall(newRequest)
    val response = suspendCancellableCoroutine<Response> { continuation ->
        continuation.invokeOnCancellation {
            call.cancel()
        }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A call that fails after the coroutine was cancelled leaves the continuation
                // untouched.
                if (continuation.isCancelled) return
                continuation.resumeWithException(e)
            }

            override fun onResponse(call: Call, response: Response) {
                // If the coroutine is cancelled before this resume takes effect, the lambda closes
                // the response so its body is not leaked.
                continuation.resume(response) { response.close() }
            }
        })
    }
    // use closes the response once the body is read. A 2xx with a body gives ConfigSuccess with
    // the body text and the returned eTag. A 304 is not a 2xx, so it reaches NotModified. Anything
    // else, including a 2xx without a body, becomes MlError with the code and message.
    response.use {
        return if (response.isSuccessful && response.body != null)
            MlSuccess(response.code, ConfigSuccess(response.body!!.string(), response.header("x-easy-etag").orEmpty()))
        else if (response.code == 304) {
            MlSuccess(response.code, NotModified)
        } else {
            MlError(response.code, response.message)
        }
    }
}
