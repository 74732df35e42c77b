/*
 * Exposes a SwitchCardBinding to ExpandableViewHolder, with its icon as the indicator and its
 * container as the details view; PurposeAdapter creates and binds these.
 */
package adpreferences

import android.widget.ImageView
import android.view.View
import app.consent2.ExpandableViewHolder
import app.databinding.SwitchCardBinding

class PurposeViewHolder(val binding: SwitchCardBinding) :
    ExpandableViewHolder(binding.root) {
    companion object {
        const val viewType = 0
    }

    override val indicatorView: ImageView
        get() = binding.icon

    override val detailsView: View
        get() = binding.container
}
