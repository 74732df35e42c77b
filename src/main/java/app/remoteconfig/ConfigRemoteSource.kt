/*
 * Runs config fetches on the IO dispatcher and turns failed responses into short error labels.
 * fetchConfig switches to ioDispatcher and hands the call, along with this instance, to safeFetch.
 * FetchConfigWithRetry reads connectionManager, identificationApi and networkClient to build each
 * request. It then calls fetchConfig and uses describeError to label each failed attempt.
 */
package app.remoteconfig

import android.content.Context
import app.ads2.Identification
import app.config2.ConfigRepository
import app.core.CompositeHandler
import app.device2.DeviceInfoLite
import app.device2.NoInternetException
import app.http.HttpCall
import app.http.MlClient
import app.http.MlError
import app.http.MlException
import app.http.MlResponse
import app.http.MlSuccess
import app.session2.SessionTracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network2.NetworkManager
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException

class ConfigRemoteSource(
    context: Context, val connectionManager: NetworkManager,
    sessionTracker: SessionTracker,
    val settings: ConfigRepository,
    storage: CompositeHandler,
    val identificationApi: Identification
) : MlClient {
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    var lastFetchTime: Long = 0L
    /**
     * Built from the context, identification API and session tracker; FetchConfigWithRetry passes
     * it into the device info of every request.
     */
    internal val networkClient = DeviceInfoLite(
        context = context,
        identification = identificationApi,
        sessionTracker
    )
    val storage = storage

    override suspend fun fetchConfig(httpCall: HttpCall): MlResponse {
        return  withContext(ioDispatcher) {
            safeFetch(httpCall, this@ConfigRemoteSource)

            }
    }



    companion object {
        /**
         * An MlError becomes its numeric code as text, so a code of 503 gives "503". A success
         * gives an empty string, and each exception maps to a fixed label.
         */
        fun describeError(source: ConfigRemoteSource, result: MlResponse): String {
            return when (result) {
                is MlError -> result.code.toString()
                is MlSuccess -> ""
                is MlException -> {
                    val e = result.exception
                    // An unknown host is grouped with having no internet, so lookup failures read
                    // as no_internet rather than as a connection exception.
                    if (e is NoInternetException || e is UnknownHostException) {
                        "no_internet"
                    } else if (e is SocketTimeoutException) {
                        "timeout"
                    } else if (e is SSLHandshakeException) {
                        "ssl handshake exception"
                    } else "connection exception"
                }


            }
        }
    }
}
