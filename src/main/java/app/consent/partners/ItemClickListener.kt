/*
 * Handles clicks on another partner's list item. Listener type 0 opens the partner's privacy
 * policy URL under a title loaded from a string resource, and any other type toggles the item's
 * expanded state in the view model.
 */
package app.consent.partners

import android.view.View

/**
 * A click listener for an other partner item.
 */
internal class ItemClickListener(
    private val viewModel: PartnersViewModel,
    private val item: OtherPartnerData,
    private val listenerType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (listenerType) {
            0 -> {
                val title = view.context.getString(2131951879)
                viewModel.openUrl(title, item.adsPartnerData.privacyPolicyUrl)
            }

            else -> {
                viewModel.toggleExpanded(item)
            }
        }
    }
}
