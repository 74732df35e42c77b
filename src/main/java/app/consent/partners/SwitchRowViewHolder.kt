/*
 * Holds one expandable row built from R.layout.switch_row. Its init looks up seven child views by
 * ID and throws a NullPointerException naming the resource if any is null. It then wraps the root
 * and six of those children in a SwitchRowBinding. The error icon and the details layout are
 * handed to ExpandableViewHolder as indicatorView and detailsView.
 */
package app.consent.partners

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import app.R
import app.consent2.ExpandableViewHolder
import app.databinding.SwitchRowBinding
import app.util.AppUtils
import com.google.android.material.switchmaterial.SwitchMaterial
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2

class SwitchRowViewHolder(parent: ViewGroup)
    : ExpandableViewHolder(AppUtils.inflate(parent, R.layout.switch_row, parent, false)) {

    val binding: SwitchRowBinding

    /**
     * Both overrides are assigned only at the end of init, after every lookup has succeeded.
     */
    override val indicatorView: ImageView
    override val detailsView: View

    init {
        val view = itemView

        // Every child below is required; a missing one fails with its resource name
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )

        // Each result is cast with a nullable type, so a view of the wrong class throws
        // ClassCastException, while null falls through to the elvis throw.
        val errorIcon = q_2.Y(2131362047, view) as ImageView?
            ?: throw missingView(2131362047)
        val titleText = q_2.Y(2131362102, view) as TextView?
            ?: throw missingView(2131362102)
        val details = q_2.Y(2131362129, view) as LinearLayout?
            ?: throw missingView(2131362129)
        // The Barrier must be present but is not kept, since SwitchRowBinding takes no Barrier.
        q_2.Y(2131362130, view) as Barrier?
            ?: throw missingView(2131362130)
        val switchView = q_2.Y(2131362384, view) as SwitchMaterial?
            ?: throw missingView(2131362384)
        val summaryText = q_2.Y(2131362685, view) as TextView?
            ?: throw missingView(2131362685)
        val labelText = q_2.Y(2131362950, view) as TextView?
            ?: throw missingView(2131362950)

        // The root is cast to ConstraintLayout, so a layout with a different root class throws
        // ClassCastException here.
        binding = SwitchRowBinding(
            view as ConstraintLayout,
            errorIcon,
            titleText,
            details,
            switchView,
            summaryText,
            labelText
        )
        indicatorView = errorIcon
        detailsView = details
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
