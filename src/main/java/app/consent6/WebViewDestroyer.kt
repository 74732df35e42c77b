/*
 * Releases the binding's WebView by preparing it for destruction and then destroying it.
 */
package app.consent6

import app.databinding.WebProgressBinding
import app.web.prepareForDestroy

internal val WebViewDestroyer: (WebProgressBinding) -> Unit = {
    it.webView.apply {
        prepareForDestroy(true)
        destroy()
    }
}
