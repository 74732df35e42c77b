/*
 * Handles taps on a special purpose row: action 0 opens learn-more for its specialPurposeData, and
 * any other action toggles its expansion through the view model.
 */
package adpreferences

import android.view.View

internal class SpecialPurposeClickListener(
    val viewModel: AdPrefsViewModel,
    val item: SpecialPurposeItem,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                viewModel.openLearnMore(item.specialPurposeData)
            }
            else -> {
                viewModel.toggleExpanded(item)
            }
        }

    }
}
