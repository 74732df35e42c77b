/*
 * Describes one config HTTP request and runs it on Dispatchers.IO by delegating to the executeCall
 * extension, which reads every field declared here.
 */
package app.remoteconfig

import app.core.ObjectHolder
import app.http.HttpCall
import app.http.MlResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

class ConfigRequest(
    val url: String,
    val easyAppId: String,
    val eTag: String,
    val sandboxId: String?,
    val deviceInfo: ObjectHolder,
) : HttpCall {
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
    override suspend fun execute(client: OkHttpClient): MlResponse = withContext(dispatcher) {
        executeCall(client)
    }
}
