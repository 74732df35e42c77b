/*
 * Holds one expandable purpose row inflated from a layout resource, and gives the chevron and
 * dropdown content of its binding to the ExpandableViewHolder base as its indicator and details
 * views. A companion helper fills a header and a text view with a bulleted list of purpose names,
 * or hides both when there are no purposes.
 */
package app.consent.partners

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import app.consent2.ExpandableViewHolder
import app.databinding.PurposeBinding
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData

/**
 * ViewHolder for a Purpose.
 */
class PurposeViewHolder constructor(parent: ViewGroup) :
    ExpandableViewHolder(
        LayoutInflater.from(parent.context).inflate(2131558492, parent, false)
    ) {

    val inflater: LayoutInflater = LayoutInflater.from(parent.context)

    val binding: PurposeBinding

    companion object {
        const val viewType = 0

        /**
         * Bind purposes
         */
        fun bindPurposes(
            purposes: List<PurposeData>,
            purposesHeader: TextView,
            purposesView: TextView
        ) {
            if (purposes.isNotEmpty()) {
                purposesHeader.isVisible = true
                purposesView.run {
                    isVisible = true
                    // Each purpose becomes one bullet line, so names A and B give "• A" and "• B"
                    // joined by a newline.
                    text = purposes.map { "\u2022 ${it.name}" }.joinToString("\n")
                }
            } else {
                // An empty list hides the header too, so no title shows without entries below it.
                purposesHeader.isVisible = false
                purposesView.isVisible = false
            }
        }
    }

    init {
        binding = PurposeBinding.bind(itemView)
    }

    /**
     * Return the chevron indicator.
     */
    override val indicatorView: ImageView get() = binding.chevron

    /**
     * Return the view that can be dropped down.
     */
    override val detailsView: View get() = binding.dropdownContent
}
