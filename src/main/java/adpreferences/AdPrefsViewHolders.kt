package adpreferences

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CardTextItemBinding
import app.databinding.ContainerDividerBinding
import app.databinding.TitleSubtitleBinding

/** Row 0: the disclaimer text; its text and links are set once when the holder is created. */
class PurposeDisclaimerViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

/** Row 1: the accept-all card; label shows the current state. */
class AdPrefsHeaderViewHolder(val binding: ContainerDividerBinding) : RecyclerView.ViewHolder(binding.container)

/** Row 2: a section label. */
class AdPrefsLabelViewHolder(val binding: TitleSubtitleBinding) : RecyclerView.ViewHolder(binding.title)

/** Row 7: the card that opens the partners list. */
class AdPrefsFooterViewHolder(val binding: CardTextItemBinding) : RecyclerView.ViewHolder(binding.root)
