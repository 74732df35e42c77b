/*
 * Adapts a MainListBinding to ExpandableViewHolder, returning its icon as the indicator view and
 * its layout as the details view.
 */
package adpreferences

import android.view.View
import android.widget.ImageView
import app.consent2.ExpandableViewHolder
import app.databinding.MainListBinding

class ExpandableFooterViewHolder(val binding: MainListBinding) :
    ExpandableViewHolder(binding.root) {
    override val indicatorView: ImageView
        get() = binding.icon

    override val detailsView: View
        get() = binding.layout
}
