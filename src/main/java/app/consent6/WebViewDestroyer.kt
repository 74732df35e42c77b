package app.consent6

import app.databinding.WebProgressBinding
import app.web.prepareForDestroy

internal val WebViewDestroyer: (WebProgressBinding) -> Unit = {
    it.webview.apply {
        // prepareForDestroy runs first because the WebView must not be used after destroy().
        prepareForDestroy(true)
        destroy()
    }
}
