package app.consent.partners

import android.view.View
import adpreferences.AdPrefsViewModel
import adpreferences.PurposeGroupItem
import android.widget.CompoundButton
import ui.fragment.BaseViewModel

/**
 * The switch of a partner row (kinds 0 and 1: AGAP and ads partners), of the partners' allow-all
 * header (kind 2) or of an ad preferences purpose group (kind 3). The header switches every partner
 * the user can switch, and the group every purpose in it, to the new state.
 */
internal class ConsentToggleListener(
    private val viewModel: BaseViewModel,
    private val item: Any,
    private val kind: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0, 1 -> (viewModel as PartnersViewModel).setItemEnabled(item as PartnerItem)
            2 -> {
                val viewModel = viewModel as PartnersViewModel
                // A partial (null) header counts as off, so the switch turns everything on.
                val newState = (item as PartnerHeaderData).selected != true
                viewModel.screenItems
                    .filterIsInstance<PartnerItem>()
                    .filter { it.isSwitchable() }
                    .forEach { partner ->
                        // A row already switched with its group keeps the new state.
                        if (partner.isSelected() != newState) viewModel.setItemEnabled(partner)
                    }
            }
            else -> {
                val viewModel = viewModel as AdPrefsViewModel
                val group = item as PurposeGroupItem
                val newState = group.isSelected != true
                group.purposes
                    .filter { it.isSelected != newState }
                    .forEach { viewModel.togglePurpose(it) }
            }
        }
    }

    private fun PartnerItem.isSwitchable(): Boolean = when (this) {
        is IabPartnerData -> mainSelectable && mainEnabled
        is OtherPartnerData -> mainSelectable
        is AgapPartnerData -> mainSelectable
        is AnalyticsPartnerData -> showSwitch && switchEnabled
        else -> false
    }
}

/**
 * An analytics partner's consent switch (kind 0) and legitimate interest switch (any other kind).
 */
internal class PartnerToggleListener(
    private val viewModel: PartnersViewModel,
    private val item: AnalyticsPartnerData,
    private val kind: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> viewModel.setItemEnabled(item)
            else -> {
                // Like the vendor's switch, the new value is the inverse of the stored flag.
                val legIntSelected = !item.legIntSelected
                viewModel.adPrefsCache.setLockedAnalyticsLegIntConsent(item.analyticsData, legIntSelected)
                item.legIntSelected = legIntSelected
                viewModel.updateVisibleItems()
            }
        }
    }
}

/**
 * An AGAP partner row: kind 0 opens the partner's privacy policy, any other kind expands the row.
 */
internal class AgapPartnerClickListener(
    private val viewModel: PartnersViewModel,
    private val item: AgapPartnerData,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> viewModel.openUrl(view.context.getString(2131951879), item.agapPartner.policyUrl)
            else -> viewModel.toggleExpanded(item)
        }
    }
}

/**
 * The links inside the partners screen's texts; every kind hands the link to the view model.
 */
internal class ForwardingStringLambda(
    private val viewModel: PartnersViewModel,
    val kind: Int
) : (String?) -> Unit {

    override fun invoke(url: String?) {
        if (url != null) viewModel.handleLinkAction(url)
    }
}
