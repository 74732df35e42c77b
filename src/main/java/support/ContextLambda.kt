package support

import android.content.Context
import android.webkit.WebSettings
import java.util.concurrent.Callable

/** A context-bound callable chosen by kind; kind 7 reads the WebView's default user agent. */
class ContextLambda(private val context: Context, private val kind: Int) : Callable<String> {
    override fun call(): String = when (kind) {
        7 -> WebSettings.getDefaultUserAgent(context)
        else -> throw IllegalArgumentException("kind $kind")
    }
}
