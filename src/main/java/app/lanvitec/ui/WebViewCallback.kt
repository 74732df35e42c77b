package app.lanvitec.ui

import android.webkit.MimeTypeMap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

/**
 * Serves the playable's page and files from the campaign's cache; when the page has loaded, the
 * campaign is ready and its show runs.
 */
internal class WebViewCallback(private val viewModel: LanviTecViewModel) : PlayableListener() {

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        val url = request.url.toString()
        val file = viewModel.session?.cacheData?.files?.let { it[url] ?: it[url.substringBefore('?')] } ?: return null
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension) ?: "text/html"
        return WebResourceResponse(type, "UTF-8", file.inputStream())
    }

    override fun onPageFinished(view: WebView, url: String) {
        viewModel.isReady = true
        ShowActionLambda(0, viewModel)()
    }
}
