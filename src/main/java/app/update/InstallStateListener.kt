/*
 * Reacts to install state updates for a flexible update started by AppUpdateChecker. Inside
 * owner.run, the members resolve to the owner, so installListener is the owner's lazy instance.
 */
package app.update

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import java.util.logging.Level
import updatelog.LogHolder

internal class InstallStateListener(private val owner: AppUpdateChecker) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        owner.run {
            // DOWNLOADED sets the owner's flag and unregisters. FAILED and CANCELED unregister
            // without setting it, so a later check registers the listener again. Other states are
            // only logged, and DOWNLOADING is not logged.
            when (state.installStatus()) {
                InstallStatus.DOWNLOADED -> {
                    if (LogHolder.debugLogger.enabled) {
                        LogHolder.debugLogger.logger.log(Level.CONFIG, "update downloaded and ready to install")
                    }
                    updateDownloaded = true
                    appUpdateManager.unregisterListener(installListener)
                }
                InstallStatus.FAILED, InstallStatus.CANCELED -> {
                    appUpdateManager.unregisterListener(installListener)
                    if (LogHolder.debugLogger.enabled) {
                        LogHolder.debugLogger.logger.log(Level.FINE, "update state: $state")
                    }
                }
                // do nothing
                InstallStatus.DOWNLOADING -> Unit
                else -> if (LogHolder.debugLogger.enabled) {
                    LogHolder.debugLogger.logger.log(Level.FINE, "update state: $state")
                }
            }
        }
    }
}
