/*
 * Applies a new banner config to an AdController, storing it on the controller and its configStore
 * before acting, so createLoader and showAd read the new values.
 */
package banner2

import app.actions.Operation
import app.ads.config.BannerMediatorConfig

class ConfigUpdateTask(
    val owner: AdController,
    val newConfig: BannerMediatorConfig
) : Operation {

    override fun run() {
        val currentConfig = owner.config
        owner.config = newConfig
        owner.configStore.config = newConfig

        // Branches are checked in order, so a network change wins even if enabled also flips; if
        // the new config is disabled, showAd returns early and leaves the new loader unregistered.
        when {
            currentConfig.adNetwork != newConfig.adNetwork -> {
                owner.destroyAd()
                owner.adLoader = owner.createLoader(owner.config)
                owner.showAd()
            }
            !currentConfig.isEnabled && newConfig.isEnabled -> {
                owner.showAd()
            }
            currentConfig.isEnabled && !newConfig.isEnabled -> {
                owner.destroyAd()
            }
        }
    }
}
