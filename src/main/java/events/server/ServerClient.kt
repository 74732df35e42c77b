package events.server

import app.device2.DeviceInfo2
import com.google.gson.Gson
import okhttp3.OkHttpClient

class ServerClient internal constructor(
    val client: OkHttpClient,
    val deviceInfo: DeviceInfo2
) {

    /**
     * One Gson instance per client, created with it and reused.
     */
    val gson = Gson()

}
