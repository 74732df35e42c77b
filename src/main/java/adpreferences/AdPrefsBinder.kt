/*
 * Binds the ad preferences list screen by looking up each required child view with q_2.Y and
 * wrapping them in a ListScreenBinding. Lookups run in a fixed order: the container and its two
 * children, then the list, progress indicator, guideline and toolbar. The first lookup that
 * returns null stops binding, and a NullPointerException names that view's resource.
 */
package adpreferences

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import app.databinding.ContainerDividerBinding
import app.databinding.ListScreenBinding

internal object AdPrefsBinder {
    /**
     * The fragment passes this function value to ViewBindingPropertyDelegate as its binder.
     */
    @JvmField
    val BINDER = { view: View -> bind(view) }

    // Looks up every required view; the first one missing is reported by its resource name
    fun bind(view: View): ListScreenBinding {
        // missingId is set to each id just before that id is looked up, so whichever throw runs
        // reports the lookup that failed.
        var missingId = 2131362029
        val container = q_2.Y(2131362029, view)
        if (container != null) {
            // The button and label are looked up inside the container, so a missing one is
            // reported through the container's resources.
            var missingChildId = 2131361813
            val button = q_2.Y(2131361813, container)
            if (button != null) {
                missingChildId = 2131362790
                val label = q_2.Y(2131362790, container)
                if (label != null) {
                    // The container binding is built only once both of its children have been
                    // found.
                    val containerDividerBinding =
                            ContainerDividerBinding(container as ConstraintLayout, button, label, 1)
                    missingId = 2131362363
                    val list = q_2.Y(2131362363, view) as RecyclerView?
                    if (list != null) {
                        missingId = 2131362687
                        val progress = q_2.Y(2131362687, view) as CircularProgressIndicator?
                        if (progress != null) {
                            missingId = 2131362688
                            // The guideline must be present, but it is not kept in the binding.
                            if (q_2.Y(2131362688, view) as Guideline? != null) {
                                missingId = 2131362954
                                val toolbar = q_2.Y(2131362954, view) as MaterialToolbar?
                                if (toolbar != null) {
                                    // the root view must be a ConstraintLayout
                                    view as ConstraintLayout
                                    return ListScreenBinding(containerDividerBinding, list, progress, toolbar)
                                }
                            }
                        }
                    }
                    // Reached when the list, progress indicator, guideline or toolbar is missing;
                    // missingId still holds that view's id.
                    throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(missingId))
                }
            }
            // Reached when the button or the label is missing inside the container.
            throw NullPointerException(
                    "Missing required view with ID: " + container.resources.getResourceName(missingChildId))
        }
        // Reached only when the container itself is missing, so missingId still holds the
        // container's id.
        throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
