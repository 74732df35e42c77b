package serverevents

import app.device2.DeviceInfoLite
import com.google.gson.Gson
import okhttp3.OkHttpClient

/**
 * What loading the server's events for this device needs: the device's ids, the HTTP client and
 * the JSON reader.
 */
internal interface ServerEventsLoader {
    val deviceInfo: DeviceInfoLite
    val httpClient: OkHttpClient
    val gson: Gson
}
