/*
 * Provides a ServerEventsLoader with the given HTTP client and device info. Each client also gets
 * its own new Gson instance.
 */
package events.server

import app.device2.DeviceInfoLite as DeviceInfo2
import com.google.gson.Gson
import okhttp3.OkHttpClient
import serverevents.ServerEventsLoader

internal class ServerClient internal constructor(
    override val httpClient: OkHttpClient,
    override val deviceInfo: DeviceInfo2
) : ServerEventsLoader {

    override val gson = Gson()

}
