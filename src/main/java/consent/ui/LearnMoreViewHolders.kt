package consent.ui

import androidx.recyclerview.widget.RecyclerView
import app.databinding.LayoutTextBinding
import app.databinding.TitleSubtitleBinding

/** Row 0 of the learn-more list: the purpose's name. */
class HeaderViewHolder(val binding: TitleSubtitleBinding) : RecyclerView.ViewHolder(binding.subtitle)

/** Row 1: a paragraph of the purpose's text. */
class TextViewHolder(val binding: TitleSubtitleBinding) : RecyclerView.ViewHolder(binding.subtitle)

/** Row 3: a vendor with its consent state. */
class VendorViewHolder(val binding: LayoutTextBinding) : RecyclerView.ViewHolder(binding.layout)
