/*
 * Builds the fragment's view binding from a root view and exposes it as a function value through
 * BINDER. It checks three ids in a fixed order, casts the root to ConstraintLayout, and passes the
 * RecyclerView and toolbar to the binding.
 */
package app.consent.partners

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.EbConsentPartnersFragmentBinding
import com.google.android.material.appbar.MaterialToolbar
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2

internal object PartnersBindingFunction {
    val BINDER: (View) -> EbConsentPartnersFragmentBinding = this::bind

    // Looks up the required child views; throws naming the first one that is missing
    private fun bind(view: View): EbConsentPartnersFragmentBinding {
        // missingId is set before each check, so when a result is null it already holds the
        // failing id. The SearchView result is only checked for null and is not passed to the
        // binding.
        var missingId = 2131362668
        val recyclerView = q_2.Y(2131362668, view) as RecyclerView?
        if (recyclerView != null) {
            missingId = 2131362806
            if (q_2.Y(2131362806, view) as SearchView? != null) {
                missingId = 2131362954
                val toolbar = q_2.Y(2131362954, view) as MaterialToolbar?
                if (toolbar != null) {
                    return EbConsentPartnersFragmentBinding(view as ConstraintLayout, recyclerView, toolbar)
                }
            }
        }
        // getResourceName turns the numeric id into its resource name for the message, and it
        // throws Resources.NotFoundException if the id is unknown.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
