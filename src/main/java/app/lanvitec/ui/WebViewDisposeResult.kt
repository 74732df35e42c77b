package app.lanvitec.ui

import android.view.ViewGroup
import android.webkit.WebView

/**
 * What to do with the playable's WebView when its screen goes away: kind 0 destroys it, any other
 * kind only takes it out of its parent so it can be shown again.
 */
class WebViewDisposeResult(val webView: WebView, val kind: Int) {
    fun dispose() {
        (webView.parent as? ViewGroup)?.removeView(webView)
        if (kind == 0) webView.destroy()
    }
}
