/*
 * Binds the consent layout to WebProgressBinding by looking up the progress bar, toolbar and
 * WebView in that order.
 */
package app.consent6

import android.view.View
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.WebProgressBinding
import com.lorrafen.consent2.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2

internal val PrivacySettingsBinder: (View) -> WebProgressBinding = ::bind

fun bind(view: View): WebProgressBinding {
    // id always holds the last id looked up, so the exception names the first view that is
    // missing. For example, a layout with no toolbar reports the toolbar's resource name.
    var id = R.id.progressBar
    (q_2.Y(id, view) as CircularProgressIndicator?)?.let { cpb ->
        id = R.id.toolbar
        (q_2.Y(id, view) as MaterialToolbar?)?.let { tb ->
            id = R.id.webview
            (q_2.Y(id, view) as WebView?)?.let {
                view as ConstraintLayout
                return WebProgressBinding(cpb, tb, it)
            }
        }
    }
    throw NullPointerException(
        "Missing required view with ID: " + view.resources.getResourceName(
            id
        )
    )
}
