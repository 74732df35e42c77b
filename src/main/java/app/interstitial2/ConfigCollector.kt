/*
 * Forwards the owner's config SharedFlow into an EmitAdapter and suspends until cancelled.
 */
package app.interstitial2

import app.ads.render2.EmitAdapter

class ConfigCollector(private val owner: InterstitialController) {

    suspend fun collectConfig() {
        return (owner.statsTracker as ForceCloseConfigHolder).configFlow.collect(EmitAdapter(owner, 3))
    }
}
