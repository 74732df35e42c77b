package app.browser

import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.ProgressButtonBinding
import app.databinding.WebViewScreenBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.lorrafen.consent2.R
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2

/**
 * Binds the browser screen: the web view, its progress bar, the toolbar and the error panel with
 * its retry button. The first view missing is reported by its resource name.
 */
internal object BrowserBindingFunction {

    @JvmField
    val BINDER: (View) -> WebViewScreenBinding = { view -> bind(view) }

    // Looks up a required child view; a missing one fails with its resource name.
    private fun require(id: Int, root: View): View =
        q_2.Y(id, root) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    private fun bind(view: View): WebViewScreenBinding {
        val errorContent = require(R.id.error_content, view) as ConstraintLayout
        val content = ProgressButtonBinding(
            errorContent,
            require(R.id.error_text, errorContent) as TextView,
            require(R.id.retry_button, errorContent) as Button,
            require(R.id.retry_progress, errorContent) as CircularProgressIndicator
        )
        return WebViewScreenBinding(
            content,
            require(R.id.progressBar, view) as CircularProgressIndicator,
            require(R.id.toolbar, view) as MaterialToolbar,
            require(R.id.webview, view) as WebView
        )
    }
}
