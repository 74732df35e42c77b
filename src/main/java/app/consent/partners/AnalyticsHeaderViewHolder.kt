package app.consent.partners

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LayoutTextBinding
import app.util.AppUtils

/**
 * The header of the analytics partners: title, description with links, and the notice that the
 * change applies after a restart (layout holds the notice).
 */
class AnalyticsHeaderViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(AppUtils.inflate(parent, R.layout.consent_analytics_header, parent, false)) {

    val binding: LayoutTextBinding = LayoutTextBinding(
        itemView.findViewById<LinearLayout>(R.id.pending_restart_alert),
        itemView.findViewById<TextView>(R.id.title),
        itemView.findViewById<TextView>(R.id.description),
        0
    )
}
