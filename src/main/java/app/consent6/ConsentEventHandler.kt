/*
 * Handles every LiveData observer of PrivacySettingsFragment in one class and picks the work by
 * kind. Kind 0 sets the toolbar title, kinds 1 and 2 react to the consent state, kind 3 loads the
 * page request, and any other kind handles close. Kind 3 starts the timeout kept in pendingJob,
 * and the kind 2 error dialog exits through the view model.
 */
package app.consent6

import android.view.View
import androidx.lifecycle.viewModelScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch

internal class ConsentEventHandler(
    private val fragment: PrivacySettingsFragment, private val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        val fragment: PrivacySettingsFragment =
            fragment
        when (kind) {
            0 -> {
                val title = p1 as String

                fragment.binding.toolbar.title = title
            }

            1 -> {
                handleState(p1 as ConsentModeBase)
            }

            2 -> {
                handleState(p1 as ConsentModeBase)
            }

            3 -> {
                @Suppress("UNCHECKED_CAST")
                val request = p1 as Pair<String, Map<String, String>>
                val (url, headers) = request
                val model = fragment.viewModel
                // The timeout starts before the page loads, so onError(408) follows after 10 s
                // unless pendingJob is cancelled first.
                model.pendingJob = model.viewModelScope.launch { TimeoutCoroutine(model).run() }
                fragment.binding.webView.loadUrl(url, headers)
            }

            else -> {
                // Close first steps back through the WebView history and exits only when there is
                // no history left. For example, after two page loads, one close returns to the
                // first page.
                if (fragment.binding.webView.canGoBack()) {
                    val webView = fragment.binding.webView
                    webView.goBack()
                    fragment.viewModel
                } else {
                    fragment.viewModel.exit()
                }
            }
        }
    }

    /**
     * Kind 1 shows or hides the WebView and the progress bar, while any other kind only opens an
     * error dialog.
     */
    private fun handleState(state: ConsentModeBase) {
        when (kind) {
            1 -> {
                val webController = fragment.webController
                if (state.isContentVisible) {
                    val webView = fragment.binding.webView
                    webController.fadeIn(webView)
                } else {
                    val webView = fragment.binding.webView
                    webController.fadeOut(null, webView)
                }
                val progressBar: View = fragment.binding.progress
                progressBar.visibility = if (state.isLoading) View.VISIBLE else View.GONE
            }

            else -> {
                if (state is ErrorState) {
                    val dialog = fragment.dialog

                    // A dialog that is still showing is not replaced, so repeated error states
                    // open at most one dialog at a time.
                    if (dialog == null || !dialog.isShowing) {
                        val context = fragment.requireContext()
                        // The dialog is not cancelable, so OK is the only way out, and OK exits
                        // through ConsentDialogClickListener kind 0. The dialog is stored in
                        // fragment.dialog for the showing check.
                        MaterialAlertDialogBuilder(context)
                            .setTitle(state.errorTitle)
                            .setMessage(state.errorMessage)
                            .setPositiveButton(
                                android.R.string.ok,
                                ConsentDialogClickListener(fragment, 0)
                            )
                            .setCancelable(false)
                            .create()
                            .also { fragment.dialog = it }
                            .show()
                    }
                }
            }
        }
    }
}
