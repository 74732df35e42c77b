package app.consent.partners

import android.widget.CompoundButton
import app.consent.storage.ByteArrayValue

class ToggleCheckedListener(
    val viewModel: PartnersViewModel,
    val item: IabPartnerData,
    val viewType: Int,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (viewType) {
            0 -> viewModel.setItemEnabled(item)
            else -> {
                // The new value is the inverse of the stored flag. isChecked is never read.
                val ads = !item.legIntSelected

                // The vendor bit is written before legIntSelected is updated.
                with(viewModel.adPrefsCache) {
                    (legIntVendorConsents() as ByteArrayValue).setBit(item.vendorData.vendorId, ads)
                    isSilentConsent = true
                }

                item.legIntSelected = ads
                viewModel.updateVisibleItems()
            }
        }
    }

}
