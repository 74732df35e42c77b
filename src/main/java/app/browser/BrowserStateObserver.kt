/*
 * Reacts to LiveData values for ConsentBrowserFragment, reading the fragment's binding and view
 * model anew on each call. The fragment registers one instance per kind: kind 0 on the merged
 * view-state stream and kind 1 on the view model's reload event, both observed with the view
 * lifecycle owner.
 */
package app.browser

import android.view.View
import android.webkit.WebView
import android.widget.Button
import androidx.core.graphics.ColorUtils
import kotlin.jvm.internal.Lambda

// Kind 0 renders a view state, any other kind handles a back press.
internal class BrowserStateObserver(
    val kind: Int,
    val fragment: ConsentBrowserFragment
) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // A null value fails this cast with an exception, so the stream must carry only
                // non-null states.
                val viewState: ViewState = p1 as ViewState
                val webViewHelper = fragment.webViewHelper
                if (viewState.showWebView) webViewHelper.fadeIn(fragment.binding.webView)
                else webViewHelper.fadeOut(null, fragment.binding.webView)
                val binding2 = fragment.binding
                binding2.progress.visibility = if (viewState.showProgress) View.VISIBLE else View.GONE
                val binding3 = fragment.binding
                binding3.contentBinding.root.visibility = if (viewState.showError) View.VISIBLE else View.GONE
                // Only ConsentSettings states fill the error panel: getId becomes its title and
                // isDebug shows the panel's own progress indicator.
                if (viewState is ConsentSettings) {
                    val binding4 = fragment.binding
                    binding4.contentBinding.title.text = (viewState as ConsentSettings).getId()
                    val binding5 = fragment.binding
                    binding5.contentBinding.progress.visibility = if ((viewState as ConsentSettings).isDebug()) View.VISIBLE else View.GONE
                    val binding6 = fragment.binding
                    val materialButton: Button = binding6.contentBinding.button
                    // When enabled, the text stays fully opaque; when disabled, alpha 0 hides the
                    // label while the button itself stays in the layout and becomes selected.
                    val c: Int = ColorUtils.setAlphaComponent(
                        materialButton.getCurrentTextColor(),
                        if ((viewState as ConsentSettings).isEnabled()) 255
                        else 0
                    )
                    materialButton.setTextColor(c)
                    materialButton.setEnabled((viewState as ConsentSettings).isEnabled())
                    materialButton.setSelected(!(viewState as ConsentSettings).isEnabled())
                }
                if (viewState.shouldLoadUrl) {
                    // Example: ErrorReloadingState with errorType 2 reloads inside the WebView,
                    // while any other errorType hands the url to an external app; every other
                    // state loads it in the WebView.
                    if (viewState is ErrorReloadingState && viewState.errorType != 2) fragment.openExternalUrl(fragment.viewModel.url)
                    else fragment.binding.webView.loadUrl(fragment.viewModel.url)
                }
            }

            else -> {
                // Steps back through the WebView history first; only when there is none does the
                // view model handle the back navigation.
                if (fragment.binding.webView.canGoBack()) {
                    val webView: WebView = fragment.binding.webView
                    webView.goBack()
                    fragment.viewModel
                } else {
                    val viewModel: BrowserViewModel = fragment.viewModel
                    viewModel.goBack()
                }
            }
        }
    }
}
