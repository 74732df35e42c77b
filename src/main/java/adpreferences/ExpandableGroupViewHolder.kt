/*
 * Adapts an ExpandableGroupBinding to ExpandableViewHolder, giving the chevron as the indicator
 * view and the dropdown content as the details view.
 */
package adpreferences

import android.view.View
import android.widget.ImageView
import app.consent2.ExpandableViewHolder
import app.databinding.ExpandableGroupBinding

class ExpandableGroupViewHolder(val binding: ExpandableGroupBinding) :
    ExpandableViewHolder(binding.root) {
    override val indicatorView: ImageView get() = binding.chevron
    override val detailsView: View get() = binding.dropdownContent
}
