/*
 * Collects the controller's config flow for as long as it emits, handing each config to a
 * CampaignCollector with id 0.
 */
package app.lanvitec.cache

import com.lorrafen.lanvitec.controller.LanviTecControllerImpl

/**
 * LanviTec common config.
 */
internal class ConfigCollectionJob(
    private val controller: LanviTecControllerImpl
) {

    suspend fun run() {
        controller.configProvider.flow
            .collect(CampaignCollector(controller, 0))
    }
}
