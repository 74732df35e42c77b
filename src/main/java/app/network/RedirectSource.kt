/*
 * Source tagged with an ad id whose execute runs RedirectFetch with the given client on the IO
 * dispatcher, passing this source along.
 */
package app.network

import app.http.MlResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

internal class RedirectSource(url: String, adId: String?) : BaseSource(url, adId) {

    val locationHeader: String = "Location"

    override suspend fun execute(client: OkHttpClient): MlResponse {
        return withContext(Dispatchers.IO) {
            RedirectFetch(client, this@RedirectSource)()
        }
    }
}
