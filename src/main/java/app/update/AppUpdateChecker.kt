/*
 * Decides whether to start the in-app update flow from Play, driven by an update config that
 * arrives as a flow. Init collects that flow in ScopeHolder.scope. A config that differs from the
 * previous one replaces lastState, and the type NONE resets the persisted show counter.
 * checkAndStartUpdate maps lastState to a Play update type, requests update info, passes several
 * gates, starts the flow and counts each dialog shown. For flexible updates it registers
 * InstallStateListener, which sets updateDownloaded and unregisters itself.
 */
package app.update

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import app.ads.config4.ConfigManager
import app.ads.config4.PartnersAdapter
import app.core.ObjectHolder
import app.typeface.adapter.ConfigTypeAdapter
import appupdate.AppUpdateConfig
import appupdate.UpdateType
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.ktx.requestAppUpdateInfo
import java.util.logging.Level
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import network2.NetworkManager
import prefs.Preference
import scope.holder.ScopeHolder
import singleton.SingletonHolder
import updatelog.LogHolder

class AppUpdateChecker(private val context: Context) {
    /**
     * showCount.second, cast to Preference<Int>, is the persisted number of update dialogs shown.
     */
    private val showCount = ObjectHolder(context, 8)
    val appUpdateManager: AppUpdateManager by lazy {AppUpdateManagerFactory.create(context)}
    /**
     * Lazy, so registerListener and unregisterListener always receive this same instance.
     */
    internal val installListener by lazy {InstallStateListener(this)}
    /**
     * Set when a flexible update is found already downloaded or when the listener reports one.
     * Nothing here resets it.
     */
    var updateDownloaded = false
    /**
     * Until the first config arrives, checks use this default built from null.
     */
    var lastState: AppUpdateConfig = ConfigTypeAdapter.toAppUpdateConfig(null)
        private set


    init {
        val configFlow = (ConfigManager.get() as PartnersAdapter).createLanviTecAd(ConfigTypeAdapter(2))
        // catch only logs upstream failures, after which the flow completes and later configs are
        // not received. Exceptions thrown in onEach are not caught by it.
        configFlow
            .catch { if (LogHolder.debugLogger.enabled) LogHolder.debugLogger.logger.log(Level.WARNING, "update config failed", it) }
            .onEach { config -> onStateChanged(config as AppUpdateConfig) }
            .launchIn(ScopeHolder.scope)
    }

    /**
     * The equality check keeps repeated equal configs from resetting anything. For example, if the
     * count is 3 and the type turns NONE, the count becomes 0, and a later FLEXIBLE config with
     * updateShowCount 2 allows two more dialogs.
     */
    private fun onStateChanged(config: AppUpdateConfig) {if(lastState!=config){lastState=config;if(config.updateType==UpdateType.NONE){(showCount.second as Preference<Int>).set(0);if(LogHolder.debugLogger.enabled){LogHolder.debugLogger.logger.log(Level.FINE,"clear update show count")}}} }

    suspend fun checkAndStartUpdate(activityLauncher: ActivityResultLauncher<IntentSenderRequest>): Boolean {
        // NONE maps to null, and the elvis returns false before any call to Play.
        val updateType = when (lastState.updateType) {
            UpdateType.NONE -> null
            UpdateType.FLEXIBLE -> AppUpdateType.FLEXIBLE
            UpdateType.IMMEDIATE -> AppUpdateType.IMMEDIATE
        } ?: return false

        // A failed info request is logged and turns into a false result.
        val infoResult = runCatching {appUpdateManager.requestAppUpdateInfo()}
        infoResult.apply {this.onFailure{exception->if(LogHolder.debugLogger.enabled){LogHolder.debugLogger.logger.log(Level.WARNING, "failed to check for update", exception)}}}
        val updateInfo= infoResult.getOrNull()?:return false
        // A flexible update that is already downloaded shows no dialog; the call only sets the
        // flag and returns false.
        if (updateType == AppUpdateType.FLEXIBLE && updateInfo.installStatus()== InstallStatus.DOWNLOADED) {
            if (LogHolder.debugLogger.enabled) {
                LogHolder.debugLogger.logger.log(Level.CONFIG, "update already downloaded and ready to install")
            }
            updateDownloaded = true
            return false
        }
        // For example, with updateShowCount 3 and 3 dialogs already counted, the call returns
        // false.
        if ((showCount.second as Preference<Int>).get() >= lastState.updateShowCount) {
            if (LogHolder.debugLogger.enabled) {
                LogHolder.debugLogger.logger.log(Level.CONFIG, "unable to show update: exceeds updateShowCount")
            }
            return false
        }
        if (updateInfo.updateAvailability()!= 2||!updateInfo.isUpdateTypeAllowed(updateType)) {
            if (LogHolder.debugLogger.enabled) {
                LogHolder.debugLogger.logger.log(Level.CONFIG, "unable to show update: no update available")
            }
            return false
        }
        if (!NetworkManager.instanceHolder.get(context).isConnected) {
            if (LogHolder.debugLogger.enabled) {
                LogHolder.debugLogger.logger.log(Level.CONFIG, "unable to show update: no internet")
            }
            return false
        }


        // The listener is registered only for flexible updates, before the flow starts, and is
        // removed below if the flow does not start.
        if (updateType == AppUpdateType.FLEXIBLE) {
            appUpdateManager.registerListener(installListener)
        }

        val updated = appUpdateManager.startUpdateFlowForResult(
            updateInfo,
            activityLauncher,
            AppUpdateOptions.newBuilder(updateType)
                .build())

        // The count rises only when the flow actually started.
        if(updated){
            if (LogHolder.debugLogger.enabled) {
                LogHolder.debugLogger.logger.log(Level.CONFIG, "show update dialog. flexible = ${updateType == AppUpdateType.FLEXIBLE}")
            }
            (showCount.second as Preference<Int>).set((showCount.second as Preference<Int>).get() + 1)
        }else{
            if (LogHolder.debugLogger.enabled) {
                LogHolder.debugLogger.logger.log(Level.CONFIG, "unable to show update: flow not started")
            }
            // This also runs for immediate updates, where no listener was registered.
            appUpdateManager.unregisterListener(installListener)
        }
        return updated
    }

    companion object COMPANION : SingletonHolder<AppUpdateChecker, Context>(UpdateManagerFactory)
}
