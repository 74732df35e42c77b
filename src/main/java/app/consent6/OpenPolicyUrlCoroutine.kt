package app.consent6

import android.content.Intent
import android.net.Uri
import app.consent.commands.CommandDispatcher
import app.consent.ui.OpenActivity
import app.consent.routing.ConsentRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class OpenPolicyUrlCoroutine(
    private val viewModel: SetupViewModel,
    private val url: String,
) {
    suspend fun run() {
        // ClearDataCoroutine always runs first, on the IO dispatcher.
        withContext(Dispatchers.IO) { ClearDataCoroutine(viewModel).run() }
        // Failures while opening the URL are swallowed, so clearApplicationUserData() is still
        // reached.
        runCatching {
            if (viewModel.shouldOpenUrl) {
                // The flag is reset before dispatching, so the URL opens at most once until the
                // flag is set again.
                viewModel.shouldOpenUrl = false
                val router = viewModel.router as ConsentRouter
                val intent = Intent(
                    "android.intent.action.VIEW",
                    Uri.parse(url)
                )
                intent.addFlags(268435456)
                val dispatcher = router.dispatcher as CommandDispatcher
                dispatcher.dispatch(OpenActivity(intent))
            }
        }
        // Runs last, whether or not the URL was opened.
        viewModel.systemServices.activityManager.clearApplicationUserData()
    }
}
