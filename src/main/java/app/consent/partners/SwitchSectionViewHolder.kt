package app.consent.partners

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.ContainerDividerBinding
import app.util.AppUtils
import com.google.android.material.switchmaterial.SwitchMaterial
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2

/**
 * Holds a section header built from R.layout.container_divider. Its init requires two children,
 * throws a NullPointerException naming the resource ID if either is absent, and builds a
 * ContainerDividerBinding from them.
 */
class SwitchSectionViewHolder(parent: ViewGroup)
    : RecyclerView.ViewHolder(AppUtils.inflate(parent, R.layout.container_divider, parent, false)) {

    val binding: ContainerDividerBinding

    init {
        val view = itemView

        // Every child below is required; a missing one fails with its resource name
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )

        // These two IDs are the ones SwitchRowViewHolder uses for its switch and label.
        val switchView = q_2.Y(2131362384, view) as SwitchMaterial?
            ?: throw missingView(2131362384)
        val labelText = q_2.Y(2131362950, view) as TextView?
            ?: throw missingView(2131362950)

        // The root must be a ConstraintLayout. The switch is passed typed as View, together with
        // the constant 2.
        binding = ContainerDividerBinding(view as ConstraintLayout, labelText, switchView as View, 2)
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
