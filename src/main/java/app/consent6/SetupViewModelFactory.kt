/*
 * Builds SetupViewModel for a ViewModelProvider, deriving its page url from a host and the open
 * mode and passing the other dependencies through. The host comes from the lorrafen.dashboard.host
 * system property when it is set; otherwise q_2.f0(context) picks one of two fixed hosts. A
 * request for any other class fails.
 */
package app.consent6

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ads2.Identification
import app.device2.DeviceInfo2
import app.device3.ActivityManagerHolder
import app.text.ResourceProvider
import banner2.DispatchLambda
import app.consent.ui.AppNavigator
import app.consent4.ConsentEventTracker as AppLogger
import consent.applies.AppliesProvider
import consent.applies.AppliesSource
import consent3.ConsentManager
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import okhttp3.HttpUrl.Companion.toHttpUrl

@Suppress("LongParameterList")
internal class SetupViewModelFactory constructor(
    private val context: Context,
    private val identification: Identification,
    private val consentManager: ConsentManager,
    private val storage: DispatchLambda,
    private val navigator: AppNavigator,
    private val logger: AppLogger,
    appliesProvider: AppliesProvider,
    private val resourceProvider: ResourceProvider,
    private val applicationCleanupManager: ActivityManagerHolder,
    private val deviceInfo: DeviceInfo2,
    private val openMode: OpenMode,
) : ViewModelProvider.Factory {

    private val appliesProvider: AppliesSource = appliesProvider

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes of SetupViewModel, such as ViewModel itself,
        // and the result is cast to T.
        if (modelClass.isAssignableFrom(SetupViewModel::class.java)) {
            val host = System.getProperty("lorrafen.dashboard.host") ?: if (q_2.f0(context)) {
                "https://consent-test.example"
            } else {
                "https://consent.example"
            }
            // CHECK_CNFG opens the setup path as it is, while OPEN_CNFG appends the preferences
            // fragment, giving host/setup#preferences.
            val page = when (openMode) {
                OpenMode.CHECK_CNFG -> ""
                OpenMode.OPEN_CNFG -> "#preferences"
            }
            // toHttpUrl throws IllegalArgumentException for a malformed url, such as a property
            // value without an http or https scheme; openSupportAction delays the storage call
            // until the support link runs.
            return SetupViewModel(
                url = "$host/setup$page".toHttpUrl().toString(),
                identification = identification,
                consentManager = consentManager,
                appliesProvider = appliesProvider,
                openSupportAction = { storage() },
                logger = logger,
                resourceProvider = resourceProvider,
                applicationCleanupManager = applicationCleanupManager,
                deviceInfo = deviceInfo,
                navigator = navigator,
                openMode = openMode,
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
