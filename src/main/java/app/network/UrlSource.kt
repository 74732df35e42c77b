package app.network

import app.http.MlError
import app.http.MlResponse
import app.http.MlSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

/** A GET of [url] with the advertising id (gps_adid); a 2xx answer counts as sent. */
internal class UrlSource(url: String, adId: String?) : BaseSource(url, adId) {
    override suspend fun execute(client: OkHttpClient): MlResponse {
        return withContext(Dispatchers.IO) {
            client.newCall(buildRequest()).execute().use { response ->
                if (response.isSuccessful) MlSuccess(response.code, null) else MlError(response.code, response.message)
            }
        }
    }
}
