/*
 * Holds the vendor list header row, inflating its layout unattached so the RecyclerView can add
 * it. Its binding is built by hand from the root view and the title and description views found by
 * id.
 */
package app.consent.partners

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ContainerDividerBinding

class VendorHeaderViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(2131558493, parent, false)
) {

    val binding: ContainerDividerBinding

    init {
        // divider is the header's title, label its description with links.
        binding = ContainerDividerBinding(
            itemView as ViewGroup,
            itemView.findViewById(R.id.title),
            itemView.findViewById<TextView>(R.id.description),
            1
        )
    }
}
