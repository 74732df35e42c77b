package app.browser

import app.databinding.WebViewScreenBinding
import app.web.prepareForDestroy

/**
 * Tears the browser's web view down with its binding.
 */
internal object DestroyWebViewAction {

    @JvmField
    val DESTROY_ACTION: (WebViewScreenBinding) -> Unit = {
        it.webView.apply {
            prepareForDestroy(true)
            destroy()
        }
    }
}
