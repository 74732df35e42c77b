/*
 * Shows the consent "learn more" list in a RecyclerView. getItemViewType reads each item's
 * viewType, and onCreateViewHolder inflates the matching layout for types 0, 1 and 3.
 * onBindViewHolder casts the item to the data class for that type and fills in its text. items
 * must be assigned before the adapter is first queried.
 */
package consent.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.consent2.BaseExpandableItem
import app.databinding.LayoutTextBinding
import app.databinding.TitleSubtitleBinding

class ConsentItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * lateinit, so reading it before assignment throws UninitializedPropertyAccessException; the
   * owner sets it, even to an empty list, before attaching the adapter.
   */
  lateinit var items: List<BaseExpandableItem>

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // Type 2 and any other value throw, so every item must carry viewType 0, 1 or 3.
    return when (viewType) {
      0 -> {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_consent_purpose_learn_more_header, parent, false) as TextView
        // The inflated TextView serves as both the root and the subtitle of the binding.
        HeaderViewHolder(TitleSubtitleBinding(view, view, 0))
      }

      1 -> {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_consent_purpose_learn_more_text, parent, false) as TextView
        TextViewHolder(TitleSubtitleBinding(view, view, 0))
      }

      3 -> {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_consent_partner, parent, false)
        // title is the consent state, subtitle the vendor's name
        VendorViewHolder(LayoutTextBinding(view as LinearLayout, view.findViewById(R.id.consent_state),
            view.findViewById(R.id.vendor_name), 0))
      }

      else -> throw NoWhenBranchMatchedException()
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val item = items[position]
    when (holder) {
      is HeaderViewHolder -> {
        val binding: TitleSubtitleBinding = holder.binding
        binding.subtitle.text = (item as PurposeLearnMoreHeaderData).text
      }

      is TextViewHolder -> {
        val binding: TitleSubtitleBinding = holder.binding
        binding.subtitle.text = (item as PurposeLearnMoreTextData).text
      }

      is VendorViewHolder -> {
        val data = item as PurposeLearnMoreVendorItemData
        val binding: LayoutTextBinding = holder.binding
        binding.subtitle.text = data.name
        binding.title.apply {
          // A null hasConsent hides the state label, and true or false shows it with the matching
          // string; for example, hasConsent = false shows consent_not_allowed.
          data.hasConsent
            ?.also {
              visibility = View.VISIBLE
              setText(if (it) R.string.consent_allowed else R.string.consent_not_allowed)
            }
            ?: run { visibility = View.GONE }
        }
      }

      else -> throw NoWhenBranchMatchedException()
    }
  }

  override fun getItemCount(): Int = items.size

  override fun getItemViewType(position: Int): Int = items[position].viewType
}
