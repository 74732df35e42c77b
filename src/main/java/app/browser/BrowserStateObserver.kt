package app.browser

import android.view.View
import android.webkit.WebView
import android.widget.Button
import app.typeface.adapter.TypefaceAdapter
import kotlin.jvm.internal.Lambda

// Kind 0 renders a view state, any other kind handles a back press.
class BrowserStateObserver(
    val kind: Int,
    val fragment: ConsentBrowserFragment
) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val viewState: ViewState = p1 as ViewState
                val webViewHelper = fragment.webViewHelper
                if (viewState.showWebView) webViewHelper.fadeIn(fragment.binding.webview)
                else webViewHelper.fadeOut(null, fragment.binding.webview)
                val binding2 = fragment.binding
                binding2.progressBar.visibility = if (viewState.showProgress) View.VISIBLE else View.GONE
                val binding3 = fragment.binding
                binding3.errorContent.errorContainer.visibility = if (viewState.showError) View.VISIBLE else View.GONE
                if (viewState is ConsentSettings) {
                    val binding4 = fragment.binding
                    binding4.errorContent.errorText.text = (viewState as ConsentSettings).getId()
                    val binding5 = fragment.binding
                    binding5.errorContent.retryProgressBar.visibility = if ((viewState as ConsentSettings).isDebug()) View.VISIBLE else View.GONE
                    val binding6 = fragment.binding
                    val materialButton: Button = binding6.errorContent.retryButton
                    val c: Int = TypefaceAdapter.withAlpha(
                        materialButton.getCurrentTextColor(),
                        if ((viewState as ConsentSettings).isEnabled()) 255
                        else 0
                    )
                    materialButton.setTextColor(c)
                    materialButton.setEnabled((viewState as ConsentSettings).isEnabled())
                    materialButton.setSelected(!(viewState as ConsentSettings).isEnabled())
                }
                if (viewState.shouldLoadUrl) {
                    if (viewState is ErrorReloadingState && viewState.errorType != 2) fragment.openExternalUrl(fragment.getViewModel().url)
                    else fragment.binding.webview.loadUrl(fragment.getViewModel().url)
                }
            }

            else -> {
                if (fragment.binding.webview.canGoBack()) {
                    val webView: WebView = fragment.binding.webview
                    webView.goBack()
                    fragment.getViewModel()
                } else {
                    val viewModel: BrowserViewModel = fragment.getViewModel()
                    viewModel.goBack()
                }
            }
        }
    }
}
