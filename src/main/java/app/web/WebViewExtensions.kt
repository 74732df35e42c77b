package app.web

import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Stops the web view before destroy(): loading stops, callbacks go to a plain client, and with
 * [detach] the view leaves its parent, since a destroyed web view must not stay in the layout.
 */
fun WebView.prepareForDestroy(detach: Boolean) {
    stopLoading()
    webViewClient = WebViewClient()
    setDownloadListener(null)
    if (detach) {
        (parent as? ViewGroup)?.removeView(this)
    }
}
