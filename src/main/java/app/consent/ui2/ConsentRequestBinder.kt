/*
 * Builds the consent request view binding by looking up fourteen views under the root one at a
 * time and throwing when any lookup comes back null. Each step stores its id in missingId before
 * searching. When a lookup fails, the labelled run block exits early and the exception names
 * exactly that id. The fragment reaches this code through BIND_FUNCTION.
 */
package app.consent.ui2

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import app.databinding.EbConsentRequestFragmentBinding
import com.google.android.material.appbar.MaterialToolbar
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2

/**
 * Binds the views of the consent request layout. Any missing view makes the binding fail.
 */
object ConsentRequestBinder {

    /**
     * Exposes the private bind as a function value so it can be handed to a view binding delegate.
     */
    val BIND_FUNCTION: (View) -> EbConsentRequestFragmentBinding = ::bind

    private fun bind(rootView: View): EbConsentRequestFragmentBinding {
        // id of the view that is looked up last, reported when it is missing
        var missingId = 2131362006
        run lookup@{
            // The Barrier only has to be present; it is not passed to the binding.
            if (q_2.Y(missingId, rootView) as Barrier? == null) return@lookup

            missingId = 2131362026
            // A view of the wrong type throws ClassCastException from the as cast rather than the
            // missing-view exception.
            val frameLayout = q_2.Y(missingId, rootView) as FrameLayout? ?: return@lookup

            missingId = 2131362574
            val linkText = q_2.Y(missingId, rootView) as TextView? ?: return@lookup

            missingId = 2131362575
            val secondaryButton = q_2.Y(missingId, rootView) as Button? ?: return@lookup

            missingId = 2131362677
            val constraintLayout = q_2.Y(missingId, rootView) as ConstraintLayout? ?: return@lookup

            missingId = 2131362679
            val acceptButton = q_2.Y(missingId, rootView) as Button? ?: return@lookup

            missingId = 2131362796
            val scrollView = q_2.Y(missingId, rootView) as NestedScrollView? ?: return@lookup

            missingId = 2131362797
            val contentContainer = q_2.Y(missingId, rootView) as LinearLayout? ?: return@lookup

            missingId = 2131362798
            val scrollContentBottomExtraSpace = q_2.Y(missingId, rootView) as Space? ?: return@lookup

            missingId = 2131362799
            // Both indicators are accepted as any View, so no cast can fail here.
            val scrollIndicatorDown: View = q_2.Y(missingId, rootView) ?: return@lookup

            missingId = 2131362800
            val scrollIndicatorUp: View = q_2.Y(missingId, rootView) ?: return@lookup

            missingId = 2131362909
            val subtitleTextView = q_2.Y(missingId, rootView) as TextView? ?: return@lookup

            missingId = 2131362950
            val titleTextView = q_2.Y(missingId, rootView) as TextView? ?: return@lookup

            missingId = 2131362954
            val toolbar = q_2.Y(missingId, rootView) as MaterialToolbar? ?: return@lookup

            // The root itself must be a ConstraintLayout, or this cast throws.
            rootView as ConstraintLayout
            return EbConsentRequestFragmentBinding(
                frameLayout,
                linkText,
                secondaryButton,
                constraintLayout,
                acceptButton,
                scrollView,
                contentContainer,
                scrollContentBottomExtraSpace,
                scrollIndicatorDown,
                scrollIndicatorUp,
                subtitleTextView,
                titleTextView,
                toolbar
            )
        }
        // Reached only through return@lookup. For example, if only the toolbar is absent,
        // missingId still holds 2131362954 from the last assignment and that name is reported.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }
}
