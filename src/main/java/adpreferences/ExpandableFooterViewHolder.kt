package adpreferences

import android.view.View
import android.widget.ImageView
import app.consent2.ExpandableViewHolder
import app.databinding.MainListBinding

class ExpandableFooterViewHolder(val binding: MainListBinding) :
    ExpandableViewHolder(binding.root) {
    /**
     * Hands the main list chevron and dropdown content to ExpandableViewHolder for footer rows.
     */
    override fun getIndicatorView(): ImageView {
        return binding.chevron
    }

    override fun getDetailsView(): View {
        return binding.dropdownContent
    }
}
