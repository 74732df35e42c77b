package bannernetwork

import app.ads.config.BannerMediatorConfig
import banner2.AdController
import io.reactivex.functions.Action

/**
 * Applies a new banner mediator config to the banner's mediator controller, on the thread it runs
 * on (the config updater runs it on the main thread): the config and its attribute holder take the
 * new value; a different ad network gets a new loader, and an enabled switch shows or releases the
 * ad.
 */
internal class NetworkConfigUpdate(
    private val controller: AdController,
    private val newConfig: BannerMediatorConfig,
) : Action {
    override fun run() {
        // Read before the config is overwritten, because the branches compare the old network
        // against the new one.
        val oldConfig = controller.config
        controller.config = newConfig
        controller.configStore.payload = newConfig
        if (oldConfig.adNetwork != newConfig.adNetwork) {
            controller.destroyAd()
            controller.adLoader = controller.createLoader(controller.config)
            controller.showAd()
        } else if (!oldConfig.isEnabled() && newConfig.enabled) {
            controller.showAd()
        } else if (oldConfig.isEnabled() && !newConfig.enabled) {
            controller.destroyAd()
        }
    }
}
