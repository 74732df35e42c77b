package app.consent6

import app.ads2.AdsManager
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles

internal class PrepareRequestCoroutine(
    private val viewModel: SetupViewModel,
) {
    /**
     * Returns the page URL paired with the headers to send with it.
     */
    suspend fun run(): Pair<String, Map<*, *>> {
        val url = viewModel.url
        val adsManager = viewModel.identification as AdsManager
        val instanceIds = Single.fromCallable { adsManager.installationId.get() }
        // Waits for the instance id and the advertising info, then builds the request headers.
        return Singles.zip(
            instanceIds, adsManager.getAdvertisingId(),
            HeadersBuilder(viewModel)
        ).blockingGet().let {
            // The result of c() is cast to Map; the cast throws if it is anything else.
            return@let Pair(url, it as Map<*, *>)
        }
    }
}
