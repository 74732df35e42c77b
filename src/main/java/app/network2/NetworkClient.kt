package app.network2

import android.content.Context
import app.http.HttpCall
import app.http.MlClient
import app.http.MlResponse
import app.network.CheckedFetch
import network2.NetworkManager
import okhttp3.OkHttpClient

/**
 * Runs the cross-promo HTTP calls on the app's shared client, only while the device is connected
 * (see CheckedFetch).
 */
class NetworkClient(context: Context, networkManager: NetworkManager) : MlClient {
    val kind = 0

    val connection: NetworkManager = networkManager

    val client: Lazy<OkHttpClient> = lazy { networkManager.getClient() }

    override suspend fun fetchConfig(httpCall: HttpCall): MlResponse = CheckedFetch(this, httpCall)()
}
