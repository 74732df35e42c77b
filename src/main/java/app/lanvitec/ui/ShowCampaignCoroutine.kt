/*
 * Runs one show attempt by asking the view model's data loader for the playable's resources and
 * then updating shared view model state. On success it stores a new PlayableSession built from the
 * listener and the loaded data, sets isShown and publishes the requested orientation. On a null
 * result it sets loadFailed, hides the web view and shows the close button, so the user can still
 * leave.
 */
package app.lanvitec.ui

import logs.AppLogs as LanviTecModule
import app.lanvitec.screen.ScreenOrientation as Orientation
import app.lanvitec.session.PlayableSession
import java.util.logging.Level

/**
 * Loads the cached playable of the campaign and shows it, or shows the close button when nothing is cached.
 */
internal class ShowCampaignCoroutine(
    private val viewModel: LanviTecViewModel,
    private val label: PlayableListener
) {

    suspend fun run() {
        val cacheData = viewModel.dataLoader.loadResources(viewModel.playableInfo(), viewModel.url)
        if (cacheData != null) {
            val orientation = cacheData.orientation
            // Activity orientation: 7 is sensor portrait, 6 is sensor landscape
            val requestedOrientation = when (orientation) {
                Orientation.PORTRAIT -> 7
                Orientation.LANDSCAPE -> 6
            }
            viewModel.session = PlayableSession(label, cacheData)
            val log = LanviTecModule.log
            if (log.enabled) {
                log.logger.log(
                    Level.INFO,
                    "[Show] Show " + viewModel.playableInfo().id + ". Orientation " + orientation
                )
            }
            viewModel.isShown = true
            val uiState = viewModel.uiState
            // copy keeps webViewVisible and closeButtonVisible and replaces only orientation.
            uiState.value = uiState.value.copy(orientation = requestedOrientation)
        } else {
            val log = LanviTecModule.log
            if (log.enabled) {
                log.logger.log(
                    Level.SEVERE,
                    "[Show] Failed: cache data for " + viewModel.playableInfo().id + " is null"
                )
            }
            viewModel.loadFailed = true
            val uiState = viewModel.uiState
            // orientation is kept, so a failed load leaves whatever orientation was set before.
            uiState.value = uiState.value.copy(webViewVisible = false, closeButtonVisible = true)
        }
    }
}
