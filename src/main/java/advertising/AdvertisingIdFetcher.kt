package advertising

import logs.AppLogs
import java.util.logging.Level

/**
 * Class responsible for fetching the advertising ID.
 *
 * This class provides a method to retrieve the advertising ID
 * from the provided [NativeAdHolder].
 *
 * @param provider The [NativeAdHolder] used to obtain the advertising ID.
 */
internal class AdvertisingIdFetcher(private val provider: NativeAdHolder) {

    /**
     * Fetches the advertising ID.
     *
     * This method attempts to retrieve the advertising ID and handles possible errors.
     *
     * @return A [String] with the advertising ID if available; otherwise, `null`.
     */
    suspend fun fetchAdvertisingId(): String? {
        // blockingGet() holds the calling thread until the provider answers; any failure is logged
        // when logging is enabled and becomes null.
        val advertisingId = runCatching {
            provider.adSource.googleAdId.blockingGet()
        }.onFailure { throwable ->
            val log = AppLogs.log
            if (log.enabled) {
                log.logger.log(Level.WARNING, "Unable to fetch advertisingId: ${throwable.message}")
            }
        }.getOrNull()
        return advertisingId
    }
}
