/*
 * Downloads a FileSource's url into its file. A non-success status yields MlError with the code
 * and message. Otherwise the body is written on the IO dispatcher, and MlSuccess carries the code
 * and the written file's length. Errors during writing become MlException.
 */
package app.network

import app.files.writeBodyToFile
import app.http.MlError
import app.http.MlException
import app.http.MlResponse
import app.http.MlSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

internal class DownloadToFile(private val client: OkHttpClient, private val request: FileSource) {
    suspend operator fun invoke(): MlResponse {
        val httpRequest = Request.Builder()
            .get()
            .url(request.url)
            .cacheControl(request.cacheControl)
            .build()
        val response = client.newCall(httpRequest).execute()
        return response.use {
            if (!it.isSuccessful) {
                // This return exits invoke directly, and use still closes the response first.
                return MlError(it.code, it.message)
            }
            runCatching {
                val file = request.file
                val body = it.body!!
                withContext(Dispatchers.IO) {
                    writeBodyToFile(file, body)
                }
                return MlSuccess(it.code, file.length())
            }.getOrElse { throwable ->
                MlException(throwable)
            }
        }
    }
}
