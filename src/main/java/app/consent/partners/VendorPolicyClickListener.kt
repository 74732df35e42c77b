package app.consent.partners

import android.view.View
import consent.vendorlist.VendorData

/**
 * A click listener that opens the vendor's privacy policy or legitimate interest claim.
 */
internal class VendorPolicyClickListener(
    private val viewModel: PartnersViewModel,
    private val vendorData: VendorData,
    private val listenerType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Type 0 opens the privacy policy; any other value opens the legitimate interest claim
        // URL.
        when (listenerType) {
            0 -> viewModel.openUrl(
                view.context.getString(2131951879),
                vendorData.policyUrl
            )

            else -> viewModel.openUrl(
                view.context.getString(2131951831),
                // A vendor without its own claim page states it in its privacy policy.
                vendorData.legIntClaimUrl ?: vendorData.policyUrl
            )
        }
    }
}
