/*
 * Runs one small task each time the Rx action fires. The task can mute ads audio, write a
 * fine-level log line about server events or report progress, send a Unity message, or hide or
 * show the status bar. The code is fixed when the object is built, so repeated runs repeat the
 * same task.
 */
package app.platform

import android.app.Activity
import android.os.Build
import android.view.WindowInsets
import android.view.WindowManager
import app.report.ReportLog
import app.serverevents.ServerEventsLog
import com.lorrafen.unity.UnityMessage
import com.google.android.gms.ads.MobileAds
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import java.util.logging.Level
import io.reactivex.functions.Action as a_2

/** Action that runs one of several small SDK, logging and UI tasks, picked by [code]. */
class PlatformTask(private val code: Int) : a_2 {
    override fun run() {
        when (code) {
            // Mutes ad audio app-wide through the Mobile Ads SDK.
            0 -> MobileAds.setAppMuted(true)
            1 -> {
                val logger = ServerEventsLog.log
                val level = Level.FINE
                // The enabled check skips the log call entirely when this logger is off.
                if (logger.enabled) {
                    logger.logger.log(level, "[ServerEvents] identification loading completed")
                }
            }
            2 -> {
                val logger = ReportLog.log
                val level = Level.FINE
                if (logger.enabled) {
                    logger.logger.log(level, "ReportApi onComplete")
                }
            }
            3 -> {
                val logger = ReportLog.log
                val level = Level.FINE
                if (logger.enabled) {
                    logger.logger.log(level, "Required IDs found")
                }
            }
            // Builds a new Unity message named EDeleteUserData and sends it on every run.
            4 -> UnityMessage("EDeleteUserData").send()
            5 -> {
                // Hides the status bar of the current activity.
                val activity: Activity? = q_2.u0()
                // Without a current activity the task does nothing.
                if (activity != null) {
                    // API 30 and above hide the bar through the window's insets controller,
                    // skipped when that is null; older versions fall back to the fullscreen window
                    // flag.
                    if (Build.VERSION.SDK_INT >= 30) {
                        activity.window.insetsController?.hide(WindowInsets.Type.statusBars())
                    } else {
                        activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    }
                }
            }
            else -> {
                // Shows the status bar of the current activity again.
                val activity: Activity? = q_2.u0()
                // Any code other than 0 to 5, for example 6 or -1, reaches this branch and undoes
                // what code 5 does.
                if (activity != null) {
                    if (Build.VERSION.SDK_INT >= 30) {
                        activity.window.insetsController?.show(WindowInsets.Type.statusBars())
                    } else {
                        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    }
                }
            }
        }
    }
}
