/*
 * Wraps one WebView in a function whose result depends on kind. Kind 0 gives a
 * WebViewDisposeResult tagged 0, and any kind other than 0, 1 or 2 gives one tagged 1. Kind 1
 * returns the WebView itself, and kind 2 builds a container for it.
 */
package app.lanvitec.ui

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout

class WebViewLambda(
    private val kind: Int,
    private val webView: WebView
) : Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> WebViewDisposeResult(webView, 0)
        1 -> webView
        2 -> {
            // Kind 2 needs a Context as input, and any other input makes this cast throw.
            val context = input as Context
            FrameLayout(context).apply {
                webView.setBackgroundColor(Color.TRANSPARENT)
                webView.visibility = View.VISIBLE
                addView(webView, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ))
            }
        }
        else -> WebViewDisposeResult(webView, 1)
    }
}
