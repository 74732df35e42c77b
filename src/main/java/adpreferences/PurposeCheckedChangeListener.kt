/*
 * Reacts to a purpose's switches by action. Actions 0 and 1 hand the purpose to togglePurpose. Any
 * other action flips the leg-int flag. It stores the new flag in the cache's leg-int consent bits,
 * copies it to matching purposes in groups, then refreshes the list and updates consents.
 */
package adpreferences

import android.widget.CompoundButton
import bits.ByteArrayValue

internal class PurposeCheckedChangeListener(
    val viewModel: AdPrefsViewModel,
    val item: PurposeItem,
    val action: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        when (action) {
            // Both toggle actions ignore the checked argument and only pass the item along.
            0 -> {
                viewModel.togglePurpose(item)
            }
            1 -> {
                viewModel.togglePurpose(item)
            }
            else -> {
                // Stores the flipped leg-int state and mirrors it onto this purpose in every group
                val legIntSelected = !item.legIntSelected
                val id = item.purposeData.id
                val adPrefsCache = viewModel.adPrefsCache
                (adPrefsCache.legIntPurposesConsent as ByteArrayValue).set(
                    id,
                    legIntSelected
                )
                item.legIntSelected = legIntSelected
                val groupItems = viewModel.items.filterIsInstance<PurposeGroupItem>()
                for (group in groupItems) {
                    // find takes only the first purpose with this id in each group, and a group
                    // without one is skipped by the safe call.
                    val purposeToUpdate = group.purposes.find { it.purposeData.id == id }
                    purposeToUpdate?.legIntSelected = legIntSelected
                }

                // Items are refreshed first, and then updateConsents runs with false.
                viewModel.refreshItems()
                adPrefsCache.updateConsents(false)
            }
        }
    }
}
