package app.remoteconfig

import app.core.ObjectHolder
import app.device2.NoInternetException
import app.logging.LogHolder
import app.ml.MlError
import app.ml.MlException
import app.ml.MlResponse
import app.ml.MlSuccess
import app.request.RequestContext
import kotlinx.coroutines.delay
import java.util.logging.Level

class FetchConfigWithRetry(
    private val context: RequestContext,
    private val initialSource: ConfigRemoteSource,
    private val cacheKey: String,
    private val appVersion: String,
    private val deviceId: String,
    private val region: String,
    private val onError: (String) -> Unit
) {

    /**
     * Returns ConfigSuccess or NotModified on success. Throws NoConnectionException if offline
     * before the first attempt, ConfigRequestException on a final MlError, and rethrows the
     * exception carried by a final MlException.
     */
    suspend operator fun invoke(): Failure {
        if (!initialSource.connectionManager.isConnected()) {
            throw NoConnectionException
        }

        var source: ConfigRemoteSource = initialSource
        val retryDelays = RetryDelays.DEFAULT

        var attempt = 0
        var result: MlResponse

        // Makes at most retryDelays.size + 1 calls: one first attempt, then one retry per delay
        // entry.
        while (true) {
            // a lost connection ends the loop without further retries
            if (!source.connectionManager.isConnected()) {
                // The loop ends without further retries, and this wrapped NoInternetException is
                // rethrown after the loop.
                result = MlException(NoInternetException())
                break
            }

            if(LogHolder.log.enabled){
                LogHolder.log.logger.log(Level.FINE, "$cacheKey: send")
            }

            val advertisingId = source.identificationApi.getAdId()

            val httpCall = HttpCall(
                appVersion = appVersion,
                advertisingId = advertisingId,
                devAnId = deviceId,
                lang = region,
                objectHolder = ObjectHolder(source.networkClient,context = context)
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
                LogHolder.log.logger.log(Level.SEVERE, "$cacheKey: failed - $errorMsg")
            }

            // This runs only for failures that will be retried. The last failure is thrown, not
            // passed to onError.
            onError(errorMsg)

            if(LogHolder.log.enabled){
                LogHolder.log.logger.log(Level.CONFIG, "$cacheKey: Retry in $waitSec(s)")
            }

            // waitSec is in seconds, so 2 becomes 2000 ms.
            delay(waitSec * 1000L)
            attempt++
        }

        // Final: handle success or error
        when (val finalResult = result) {
            is MlSuccess -> {
                when (val success = finalResult.b) {
                    is ConfigSuccess -> {


                        if(LogHolder.log.enabled){
                            LogHolder.log.logger.log(Level.FINE, "$cacheKey: complete, eTag = ${success.eTag}")
                        }
                        return success
                    }
                    NotModified -> {


                        if(LogHolder.log.enabled){
                            LogHolder.log.logger.log(Level.FINE, "$cacheKey: not modified, skipping update")
                        }
                        return success
                    }
                    else -> return success
                }
            }

            is MlError -> {
                throw ConfigRequestException(
                    finalResult.a,
                    ConfigRemoteSource.describeError(initialSource, finalResult)
                )
            }

            is MlException -> {
                throw finalResult.a
            }
        }
    }
}
