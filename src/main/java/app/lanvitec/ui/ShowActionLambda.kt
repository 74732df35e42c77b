/*
 * Gives one class the shape of two no-argument callbacks, chosen by the kind fixed at
 * construction.
 */
package app.lanvitec.ui

import androidx.lifecycle.viewModelScope
import logs.AppLogs as LanviTecModule
import java.util.logging.Level
import kotlinx.coroutines.launch

/**
 * Action on the view model: kind 0 starts showing the campaign, any other kind calls
 * [LanviTecViewModel.showIfReady].
 */
internal class ShowActionLambda(
    private val kind: Int,
    private val viewModel: LanviTecViewModel
) : () -> Unit {
    override operator fun invoke() {
        when (kind) {
            0 -> {
                val log = LanviTecModule.log
                if (log.enabled) {
                    log.logger.log(Level.FINE, "[Show] Ready to show. Show campaign: " + viewModel.isShown)
                }
                // showCampaign suspends, so it is launched in viewModelScope. invoke returns at
                // once, and the show is cancelled along with the view model.
                viewModel.viewModelScope.launch { viewModel.showCampaign() }
            }
            else -> viewModel.showIfReady()
        }
    }
}
