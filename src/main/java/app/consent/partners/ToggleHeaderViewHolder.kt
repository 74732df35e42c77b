/*
 * Holds an expandable switch card row in a RecyclerView. On construction it looks up nine child
 * views, checks that a tenth, a barrier, is present, and gathers the nine into a
 * SwitchCardBinding. It also keeps the icon and the details layout in fields, so
 * ExpandableViewHolder can use them as its indicator and details views.
 */
package app.consent.partners

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.switchmaterial.SwitchMaterial
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import app.consent2.ExpandableViewHolder
import app.databinding.SwitchCardBinding
import app.util.AppUtils

// Looks up a required child view and fails with its resource name when it is missing.
private fun requireChildView(root: View, id: Int): View =
    q_2.Y(id, root) ?: throw NullPointerException(
        "Missing required view with ID: " + root.resources.getResourceName(id)
    )

class ToggleHeaderViewHolder(
    parent: ViewGroup
) : ExpandableViewHolder(
    AppUtils.inflate(parent, R.layout.switch_card, parent, false)
) {

    // Built once in init and never reassigned, so it always refers to the views of this row's
    // itemView.
    val binding: SwitchCardBinding
    val details: LinearLayout
    val icon: ImageView

    // Each lookup throws as soon as a child is missing, and each cast throws if the child has a
    // different view type.
    init {
        val view = itemView
        val iconView = requireChildView(view, 2131362047) as ImageView
        val descriptionText = requireChildView(view, 2131362102) as TextView
        val detailsLayout = requireChildView(view, 2131362129) as LinearLayout
        // The barrier is only required to be present.
        requireChildView(view, 2131362130) as Barrier
        val mainSwitch = requireChildView(view, 2131362354) as SwitchMaterial
        val switchFrame = requireChildView(view, 2131362356) as FrameLayout
        val secondarySwitch = requireChildView(view, 2131362382) as SwitchMaterial
        val subtitleText = requireChildView(view, 2131362685) as TextView
        val titleText = requireChildView(view, 2131362950) as TextView
        // The arguments must follow the binding constructor's parameter order. The barrier is
        // checked above but not passed in.
        binding = SwitchCardBinding(
            view as ConstraintLayout,
            iconView,
            descriptionText,
            detailsLayout,
            mainSwitch,
            switchFrame,
            secondarySwitch,
            subtitleText,
            titleText
        )
        details = detailsLayout
        icon = iconView
    }

    // The icon serves as the indicator that ExpandableViewHolder updates.
    override val indicatorView: ImageView
        get() = icon

    // The details layout is the part that ExpandableViewHolder shows or hides.
    override val detailsView: View
        get() = details
}
