package app.browser

import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import app.consent6.PrivacySettingsFragment

/**
 * Reports page loads and load errors of the consent web views to their screens: the in-app browser
 * ([ConsentBrowserFragment]) and the privacy dashboard ([PrivacySettingsFragment]).
 */
internal class BrowserWebClient(private val fragment: Fragment) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url
        return when (val screen = fragment) {
            // The dashboard's action:// links are commands for its view model.
            is PrivacySettingsFragment -> screen.viewModel.handleDeepLink(url.toString())
            // Web pages stay in the browser; other schemes (mailto:, market:, intent:) go to an app.
            is ConsentBrowserFragment -> if (isWebPage(url)) {
                false
            } else {
                screen.openExternalUrl(url.toString())
                true
            }
            else -> false
        }
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        when (val screen = fragment) {
            is PrivacySettingsFragment -> screen.viewModel.onPageFinished()
            is ConsentBrowserFragment -> {
                val state = screen.viewModel.mutableViewState
                // A page that failed keeps its error; only a clean load shows the page.
                if (state.value !is ConsentSettings && state.value != PresetViewState.OPENED_EXTERNALLY) {
                    state.value = PresetViewState.LOADED
                }
            }
        }
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        if (!request.isForMainFrame) return
        when (val screen = fragment) {
            is PrivacySettingsFragment -> screen.viewModel.showError(error.errorCode)
            is ConsentBrowserFragment -> screen.viewModel.showError(CONNECTION_ERROR)
        }
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        super.onReceivedHttpError(view, request, errorResponse)
        if (!request.isForMainFrame) return
        when (val screen = fragment) {
            is PrivacySettingsFragment -> screen.viewModel.showError(errorResponse.statusCode)
            is ConsentBrowserFragment -> screen.viewModel.showError(HTTP_ERROR)
        }
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        // The page is not loaded over a broken connection.
        handler.cancel()
        when (val screen = fragment) {
            is PrivacySettingsFragment -> screen.viewModel.showError(error.primaryError)
            is ConsentBrowserFragment -> screen.viewModel.showError(SSL_ERROR)
        }
    }

    private fun isWebPage(url: Uri): Boolean = url.scheme == "http" || url.scheme == "https"

    private companion object {
        // The browser's error types, as AppUtils.errorTypeName names them.
        const val CONNECTION_ERROR = 1
        const val HTTP_ERROR = 2
        const val SSL_ERROR = 3
    }
}
