/*
 * Describes one ML POST call: its url, two id headers, the event pairs and payload writers that
 * form the JSON body, and a cache policy that defaults to forcing the network. Executing it
 * delegates to SendMlRequest on the IO dispatcher.
 */
package interstitial.mlconfig

import app.http.HttpCall
import app.http.MlResponse
import payload.PayloadWriter as PayloadProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.CacheControl
import okhttp3.OkHttpClient

class MlRequest(
    val url: String,
    val easyAppId: String,
    val userId: String,
    val events: List<Pair<String, Number>>,
    val payloadProviders: Iterable<PayloadProvider>,
    val cacheControl: CacheControl = CacheControl.FORCE_NETWORK
) : HttpCall {

    override suspend fun execute(client: OkHttpClient,): MlResponse {
        return withContext(Dispatchers.IO) {
            SendMlRequest(client, this@MlRequest).execute()
        }
    }
}
