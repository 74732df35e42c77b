/*
 * Opens a URL in an external activity and then clears the app's user data, after
 * ClearUserDataContinuation has run.
 */
package app.consent6

import android.content.Intent
import android.net.Uri
import app.consent.ui.AppNavigator
import app.consent.ui.OpenActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class OpenPolicyUrlCoroutine(
    private val viewModel: SetupViewModel,
    private val url: String,
) {
    suspend fun run() {
        // ClearUserDataContinuation always runs first, on the IO dispatcher.
        withContext(Dispatchers.IO) { ClearUserDataContinuation(viewModel).run() }
        // Any failure while opening the URL is caught, so clearing the user data still happens.
        runCatching {
            // The resumed flag is reset before navigating, so a second run opens nothing until the
            // flag is set again.
            if (viewModel.resumed) {
                viewModel.resumed = false
                val router = (viewModel.navigator as AppNavigator).navigator
                val intent = Intent(
                    "android.intent.action.VIEW",
                    Uri.parse(url)
                )
                intent.addFlags(268435456)
                router.host.onDestination(OpenActivity(intent))
            }
        }
        viewModel.applicationCleanupManager.activityManager.clearApplicationUserData()
    }
}
