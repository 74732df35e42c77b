/*
 * Fetches a remote config through ConfigRemoteSource, retrying failed attempts after the delays in
 * RetryDelays.DEFAULT. runWithRetry checks connectivity once up front and then loops. Each pass
 * builds a fresh ConfigRequest with the current ad id and calls fetchConfig. The loop stops on
 * success, when retries run out or when the connection drops. Each failure that will be retried is
 * described, logged and reported to failureHandler before the wait. After the loop, a success body
 * is returned as a ConfigCallResult, while an MlError or MlException is thrown.
 */
package app.remoteconfig

import app.core.ObjectHolder
import app.device2.NoInternetException
import app.logging.LogHolder
import app.http.MlError
import app.http.MlException
import app.http.MlResponse
import app.http.MlSuccess
import app.request.ConfigParams as AbTestInfo
import kotlinx.coroutines.delay
import java.util.logging.Level

class FetchConfigWithRetry(
    private val abTestInfo: AbTestInfo?,
    private val owner: ConfigRemoteSource,
    private val taskName: String,
    private val url: String,
    private val eTag: String,
    private val sandboxId: String?,
    private val versionSpecifier: String?,
    private val failureHandler: (String) -> Unit
) {

    suspend fun runWithRetry(): ConfigCallResult {
        // Throws NoConnectionException before any request when offline; a connection lost later
        // instead yields an MlException holding a NoInternetException.
        if (!owner.connectionManager.isConnected) {
            throw NoConnectionException
        }

        var source: ConfigRemoteSource = owner
        val retryDelays = RetryDelays.DEFAULT

        // Indexes retryDelays: with three entries, attempts 0 to 2 fail, wait and retry, and
        // attempt 3 breaks, so at most four requests are sent.
        var attempt = 0
        var result: MlResponse

        while (true) {
            // a lost connection ends the loop without further retries
            if (!source.connectionManager.isConnected) {
                result = MlException(NoInternetException())
                break
            }

            if(LogHolder.log.enabled){
                LogHolder.log.logger.log(Level.FINE, "$taskName: send")
            }

            // Read on every attempt, so retries pick up a changed ad id.
            val easyAppId = source.identificationApi.getAdId()

            val httpCall = ConfigRequest(
                url = url,
                easyAppId = easyAppId,
                eTag = eTag,
                sandboxId = sandboxId,
                deviceInfo = ObjectHolder(source.networkClient, abTestInfo, 10)
            )

            result = source.fetchConfig(httpCall)

            // if success -> return Success
            if (result is MlSuccess) break

            // if retries exhausted -> break to handle final error
            if (attempt >= retryDelays.size) break

            // otherwise wait and retry
            val waitSec = retryDelays[attempt]
            val errorMsg = ConfigRemoteSource.describeError(source, result)



            if(LogHolder.log.enabled){
                LogHolder.log.logger.log(Level.SEVERE, "$taskName: failed - $errorMsg")
            }

            // This runs only for failures that will be retried. The last failure is thrown, not
            // passed to failureHandler.
            failureHandler(errorMsg)

            if(LogHolder.log.enabled){
                LogHolder.log.logger.log(Level.CONFIG, "$taskName: Retry in $waitSec(s)")
            }

            // The delays are in seconds, so a delay of 5 waits 5000 ms.
            delay(waitSec * 1000L)
            attempt++
        }

        // Final: handle success or error
        when (val finalResult = result) {
            is MlSuccess -> {
                // A non-success body fails this cast. NotModified and ConfigSuccess return the
                // same object and differ only in what they log.
                when (val success = finalResult.body as ConfigCallResult) {
                    is ConfigSuccess -> {


                        if(LogHolder.log.enabled){
                            LogHolder.log.logger.log(Level.FINE, "$taskName: complete, eTag = ${success.eTag}")
                        }
                        return success
                    }
                    NotModified -> {


                        if(LogHolder.log.enabled){
                            LogHolder.log.logger.log(Level.FINE, "$taskName: not modified, skipping update")
                        }
                        return success
                    }
                    else -> return success
                }
            }

            is MlError -> {
                throw ConfigRequestException(
                    finalResult.code,
                    ConfigRemoteSource.describeError(owner, finalResult)
                )
            }

            is MlException -> {
                // Rethrows the stored exception as is, including the NoInternetException created
                // when the connection drops inside the loop.
                throw finalResult.exception
            }
        }
    }
}
