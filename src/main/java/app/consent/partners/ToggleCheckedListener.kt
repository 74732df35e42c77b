/*
 * Handles a partner switch change according to viewType. Code 0 hands the item to setItemEnabled,
 * and any other code flips the partner's legitimate-interest choice in both the cache bits and the
 * item before redrawing.
 */
package app.consent.partners

import android.widget.CompoundButton
import bits.ByteArrayValue

internal class ToggleCheckedListener(
    val viewModel: PartnersViewModel,
    val item: IabPartnerData,
    val viewType: Int,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (viewType) {
            0 -> viewModel.setItemEnabled(item)
            else -> {
                // The new value is the negation of the stored flag, not isChecked: a stored true
                // gives false, and a stored false gives true.
                val ads = !item.legIntSelected

                with(viewModel.adPrefsCache) {
                    (legIntVendorsConsent as ByteArrayValue).set(item.vendorData.vendorId, ads)
                    // The user's own vendor choice is kept when purposes change later.
                    filterVendors = true
                }

                // The item is updated after the cache so the redraw shows the same value as the
                // bits.
                item.legIntSelected = ads
                viewModel.updateVisibleItems()
            }
        }
    }

}
