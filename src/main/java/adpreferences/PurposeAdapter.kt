/*
 * Backs a RecyclerView list of purpose rows. Every entry in items must be a PurposeItem, since
 * both id lookup and binding cast to it. onCreateViewHolder inflates a switch card layout, checks
 * that each required child view exists, and wraps them in a SwitchCardBinding for a
 * PurposeViewHolder. onBindViewHolder fills the texts and sets both switches from the item's
 * flags. It then attaches listeners that send switch changes and clicks to viewModel. Every row
 * reports the same view type, 3.
 */
package adpreferences

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.consent2.Expandable
import app.databinding.SwitchCardBinding
import app.util.AppUtils
import com.google.android.material.switchmaterial.SwitchMaterial
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2

internal class PurposeAdapter(
    val viewModel: AdPrefsViewModel,
    var items: List<Expandable>
) : RecyclerView.Adapter<PurposeViewHolder>() {

    init {
        // Stable ids come from getItemId, so purposeData.id must be unique across items.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Uses purposeData.id directly, so a purpose with id 7 gets item id 7; an entry that is not a
     * PurposeItem throws ClassCastException.
     */
    override fun getItemId(position: Int): Long {
        val item = items[position] as PurposeItem
        return item.purposeData.id.toLong()
    }

    /**
     * Fixed at 3, the same value PurposeItem passes to BaseExpandableItem; onCreateViewHolder does
     * not read viewType in any case.
     */
    override fun getItemViewType(position: Int): Int {
        return 3
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PurposeViewHolder {
        val view = AppUtils.inflate(parent, 2131558500, parent, false)
        // Looks up every child view; the id of the first missing one is reported
        var missingId = 2131362047
        // The lookups are nested, so each later view is looked up only once every earlier one was
        // found, and the binding is built only when all nine succeed.
        val chevron = q_2.Y(2131362047, view) as ImageView?
        if (chevron != null) {
            missingId = 2131362102
            val description = q_2.Y(2131362102, view) as TextView?
            if (description != null) {
                missingId = 2131362103
                val learnMore = q_2.Y(2131362103, view) as TextView?
                if (learnMore != null) {
                    missingId = 2131362129
                    val dropdownContent = q_2.Y(2131362129, view) as ConstraintLayout?
                    if (dropdownContent != null) {
                        missingId = 2131362130
                        // The barrier only has to exist; it is not passed to SwitchCardBinding.
                        if ((q_2.Y(2131362130, view) as Barrier?) != null) {
                            missingId = 2131362354
                            val legIntSwitch = q_2.Y(2131362354, view) as SwitchMaterial?
                            if (legIntSwitch != null) {
                                missingId = 2131362355
                                val legIntSwitchLabel = q_2.Y(2131362355, view) as TextView?
                                if (legIntSwitchLabel != null) {
                                    missingId = 2131362384
                                    val purposeSwitch = q_2.Y(2131362384, view) as SwitchMaterial?
                                    if (purposeSwitch != null) {
                                        missingId = 2131362950
                                        val title = q_2.Y(2131362950, view) as TextView?
                                        if (title != null) {
                                            // The inflated root is cast to ConstraintLayout, so a
                                            // layout with a different root type throws
                                            // ClassCastException here.
                                            val binding = SwitchCardBinding(
                                                view as ConstraintLayout,
                                                chevron,
                                                description,
                                                learnMore,
                                                dropdownContent,
                                                legIntSwitch,
                                                legIntSwitchLabel,
                                                purposeSwitch,
                                                title
                                            )
                                            return PurposeViewHolder(binding)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one lookup came back null; getResourceName turns the stored id into
        // its resource name for the message.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onBindViewHolder(holder: PurposeViewHolder, position: Int) {
        val item = items[position] as PurposeItem
        val binding = holder.binding
        val purposeData = item.purposeData
        (binding.divider as TextView).text = purposeData.name
        binding.title.text = purposeData.description
        val purposeSwitch = binding.switchSecondary
        // The old listener is removed before isChecked is set, so setting the bound value does not
        // fire a listener from an earlier bind into togglePurpose.
        purposeSwitch.setOnCheckedChangeListener(null)
        purposeSwitch.isChecked = item.isSelected
        // Action 1 makes a change to this switch call viewModel.togglePurpose.
        purposeSwitch.setOnCheckedChangeListener(PurposeCheckedChangeListener(viewModel, item, 1))
        val legIntSwitchLabel = binding.footer
        val legIntSwitch = binding.switchPrimary
        // When leg-int is unavailable, the label and switch are set to GONE, so they take no
        // layout space.
        if (item.legIntAvailable) {
            legIntSwitchLabel.visibility = View.VISIBLE
            legIntSwitch.visibility = View.VISIBLE
            legIntSwitch.setOnCheckedChangeListener(null)
            legIntSwitch.isChecked = item.legIntSelected
            // Action 2 sends the change to the leg-int branch of PurposeCheckedChangeListener.
            legIntSwitch.setOnCheckedChangeListener(PurposeCheckedChangeListener(viewModel, item, 2))
        } else {
            legIntSwitchLabel.visibility = View.GONE
            legIntSwitch.visibility = View.GONE
        }
        // Action 2 opens learn-more for the purpose, while the whole-row listener below uses
        // action 3, which flips isExpanded and calls refreshItems.
        binding.description.setOnClickListener(PurposeClickListener(viewModel, item, 2))
        holder.itemView.setOnClickListener(PurposeClickListener(viewModel, item, 3))
        holder.updateExpansion(item)
    }
}
