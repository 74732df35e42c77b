/*
 * Source that downloads url into file. execute moves DownloadToFile onto the IO dispatcher, and
 * every request bypasses the HTTP cache through FORCE_NETWORK.
 */
package app.network

import app.http.HttpCall
import app.http.MlResponse
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.CacheControl
import okhttp3.OkHttpClient

internal class FileSource(val url: String, val file: File) : HttpCall {

    val cacheControl: CacheControl = CacheControl.FORCE_NETWORK

    override suspend fun execute(client: OkHttpClient): MlResponse {
        return withContext(Dispatchers.IO) {
            DownloadToFile(client, this@FileSource)()
        }
    }
}
