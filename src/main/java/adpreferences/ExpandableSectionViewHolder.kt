/*
 * Maps a MainListBinding onto ExpandableViewHolder, returning its icon as the indicator and its
 * layout as the details view, and publishes a view type constant of 0.
 */
package adpreferences

import android.view.View
import android.widget.ImageView
import app.consent2.ExpandableViewHolder
import app.databinding.MainListBinding

class ExpandableSectionViewHolder(val binding: MainListBinding) :
    ExpandableViewHolder(binding.root) {
    companion object {
        const val viewType = 0
    }

    override val indicatorView: ImageView
        get() = binding.icon

    override val detailsView: View
        get() = binding.layout
}
