/*
 * Holds a RecyclerView row whose layout contains only a Space, wrapped in a TwoViewBinding.
 */
package app.consent.partners

import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import app.databinding.TwoViewBinding
import app.util.AppUtils

// Looks up a required child view and fails with its resource name when it is missing.
private fun requireChildView(root: View, id: Int): View =
    q_2.Y(id, root) ?: throw NullPointerException(
        "Missing required view with ID: " + root.resources.getResourceName(id)
    )

class SpacerViewHolder(
    parent: ViewGroup
) : RecyclerView.ViewHolder(AppUtils.inflate(parent, R.layout.two_view, parent, false)) {

    val binding: TwoViewBinding

    // The Space is the only child that is looked up. The root must be a ConstraintLayout, or
    // building the binding throws a ClassCastException.
    init {
        val space = requireChildView(itemView, 2131362245) as Space
        binding = TwoViewBinding(itemView as ConstraintLayout, space)
    }
}
