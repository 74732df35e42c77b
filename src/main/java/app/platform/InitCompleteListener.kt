/*
 * Listener for the Google Mobile Ads initialization callback: it runs the supplied completion
 * action first, then records one ad network as initialized in NetworkInitTracker.
 */
package app.platform

import adnetwork.init.NetworkInitTracker
import com.lorrafen.ads.AdNetwork
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

internal class InitCompleteListener(
    private val initCompleted: () -> Unit,
    private val moduleId: Int,
) : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        // The status argument is not read; moduleId 0 marks GOOGLE_AD_MANAGER, and any other
        // value, such as 1, marks ADMOB, each with its own tag string.
        when (moduleId) {
            0 -> {
                initCompleted.invoke()
                NetworkInitTracker.markInitialized(
                    AdNetwork.GOOGLE_AD_MANAGER,
                    "AdMobWrapper",
                )
            }
            else -> {
                initCompleted.invoke()
                NetworkInitTracker.markInitialized(
                    AdNetwork.ADMOB,
                    "GoogleAdManagerWrapper",
                )
            }
        }
    }
}
