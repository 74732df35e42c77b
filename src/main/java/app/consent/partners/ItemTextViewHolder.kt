/*
 * Holds one row of a RecyclerView showing a text card, with its three text views gathered into a
 * CardTextItemBinding when the row is built.
 */
package app.consent.partners

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2
import app.databinding.CardTextItemBinding
import app.util.AppUtils

// Looks up a required child view and fails with its resource name when it is missing.
private fun requireChildView(root: View, id: Int): View =
    q_2.Y(id, root) ?: throw NullPointerException(
        "Missing required view with ID: " + root.resources.getResourceName(id)
    )

class ItemTextViewHolder(
    parent: ViewGroup
) : RecyclerView.ViewHolder(AppUtils.inflate(parent, R.layout.card_text_item, parent, false)) {

    val binding: CardTextItemBinding

    // Every child is looked up once at construction, so a layout missing one fails at once. The
    // root view must be a ConstraintLayout, or the cast throws.
    init {
        val view = itemView
        val descriptionText = requireChildView(view, 2131362102) as TextView
        val labelText = requireChildView(view, 2131362348) as TextView
        val titleText = requireChildView(view, 2131362950) as TextView
        binding = CardTextItemBinding(view as ConstraintLayout, descriptionText, labelText, titleText)
    }

    companion object {
        /**
         * JvmField exposes this as a plain static field to Java callers.
         */
        @JvmField
        val viewType: Int = 0
    }
}
