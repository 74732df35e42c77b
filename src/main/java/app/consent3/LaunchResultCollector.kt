/*
 * Runs for each launcher result. If the update checker does not start an update, the consent flow
 * is closed.
 */
package app.consent3

import app.update.AppUpdateChecker

internal class LaunchResultCollector(private val viewModel: ConsentViewModel) {

    suspend fun collect() {
        if (!AppUpdateChecker.get()
                .checkAndStartUpdate(viewModel.activityResultLauncher)
        ) viewModel.onClose()
    }
}
