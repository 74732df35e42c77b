/*
 * Builds, per id, one of four things: the view binding of ConsentActivity after checking that each
 * required child view exists, a screen navigator, a close action, or a view model factory whose
 * mode comes from the launching intent. Each call other than the close action builds new objects,
 * so a caller that needs one shared instance has to keep the first result.
 */
package app.consent3

import app.consent2.ConsentStore as AdPrefsCache
import app.consent3.ConsentScreen as ConsentScreenMode
import app.consent.ui.FragmentNavigator as ConsentScreenNavigator
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import com.lorrafen.consent2.ui.consent.ConsentActivity
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import app.databinding.ImageCardItemBinding as ActivityConsentBinding
import app.databinding.TwoViewBinding as ConsentContentBinding

/**
 * Lazily created parts of [ConsentActivity]; [id] selects which one:
 * 0 - view binding, 1 - screen navigator, 2 - close action, else - view model factory.
 */
class ConsentViewsFactory(val activity: ConsentActivity, val id: Int) : () -> Any {

    override fun invoke(): Any {
        when (id) {
            0 -> {
                // Inflated with no parent and not attached, so the root view itself is returned.
                val view = activity.layoutInflater.inflate(2131558477, null, false)
                // Starts as the appSplash id and is moved on before each later lookup, so the
                // final throw names the first view that was absent. For example, if appSplash and
                // the content view exist but the logo does not, the message names the logo's id.
                var missingId = 2131361950
                val appSplash = q_2.Y(2131361950, view) as ImageView?
                if (appSplash != null) {
                    missingId = 2131362079
                    val contentView: View? = q_2.Y(2131362079, view)
                    if (contentView != null) {
                        // The container is looked up inside the content view, not the root, and a
                        // missing container throws right away with its own id.
                        val container = q_2.Y(2131362236, contentView) as FragmentContainerView?
                        if (container == null) {
                            throw NullPointerException(
                                "Missing required view with ID: " +
                                    contentView.resources.getResourceName(2131362236)
                            )
                        }
                        val content = ConsentContentBinding(contentView, container)
                        val logo = q_2.Y(2131362136, view) as ImageView?
                        if (logo != null) {
                            return ActivityConsentBinding(view as ConstraintLayout, appSplash, content, logo)
                        }
                        missingId = 2131362136
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
            1 -> return ConsentScreenNavigator(activity, activity.animationsHelper)
            2 -> {
                activity.finishConsentFlow()
                // invoke must return Any, so the close branch returns Unit; finishConsentFlow runs on
                // every call.
                return Unit
            }
            else -> {
                val consent = activity.consent
                val extra = activity.intent.getSerializableExtra("mode")
                // An absent extra, or one of another type, falls back to NORMAL.
                val mode = extra as? ConsentScreenMode ?: ConsentScreenMode.NORMAL
                return ConsentViewModelFactory(consent, mode, AdPrefsCache())
            }
        }
    }
}
