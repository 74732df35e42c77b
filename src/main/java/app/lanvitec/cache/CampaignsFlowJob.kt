package app.lanvitec.cache

import com.lorrafen.lanvitec.controller.LanviTecControllerImpl
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * Updates the controller's enabled state on every combined emission
 * of the session and network flows.
 */
internal class CampaignsFlowJob(
    private val controller: LanviTecControllerImpl
) {

    suspend fun run() {
        // Values become Unit, so only changes matter; combine waits until both flows have emitted
        // once.
        combine(
            controller.sessionManager.flow.map { },
            controller.networkManager.flow.map { }
        ) { _, _ -> }
            .collect(CampaignCollector(controller, 1))
    }
}
