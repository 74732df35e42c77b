/*
 * Suspends while the ad tracker's config updates on the IO dispatcher.
 */
package app.interstitial2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun InterstitialController.preloadCoroutine() {
    withContext(Dispatchers.IO) {
        adTracker.updateConfig()
    }
}
