package app.lanvitec.ui

import android.webkit.WebViewClient

/** The playable page's client: what the screen's WebView loads the cached campaign through. */
abstract class PlayableListener : WebViewClient()
