/*
 * Restarts loading by delegating to loader.startLoading; the scope is not used.
 */
package ads

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.reloadContinuation(loader: MaxBiddingInterstitialLoader) {
    loader.startLoading()
}
