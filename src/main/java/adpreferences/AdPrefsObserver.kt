/*
 * One observer class serves four LiveData streams, and the action chosen at registration decides
 * how each value is handled. Dialog states open alert dialogs whose buttons use
 * AdPrefsDialogClickListener. Item lists go to the adapter's differ, and Boolean values either
 * enable the two buttons or show or hide the progress indicator.
 */
package adpreferences

import common.AdPrefsDialogState
import com.google.android.material.dialog.MaterialAlertDialogBuilder as ConsentAlertDialogBuilder

// action: 0 = dialog state, 1 = list items, 2 = buttons enabled, anything else = progress visibility
internal class AdPrefsObserver(private val fragment: AdPrefsFragment, private val action: Int) : (Any?) -> Unit {
    /**
     * Shared by the Boolean streams: action 2 toggles both buttons, and any other action toggles
     * the progress indicator.
     */
    private fun applyState(value: Boolean) {
        when (this.action) {
            2 -> {
                this.fragment.binding.root.label.setEnabled(value)
                this.fragment.binding.root.divider.setEnabled(value)
                return
            }
            else -> {
                // 0 is View.VISIBLE and 8 is View.GONE, so a false value removes the indicator
                // from layout.
                this.fragment.binding.progress.setVisibility(if (value) 0 else 8)
                return
            }
        }
    }

    override fun invoke(value: Any?) {
        when (this.action) {
            0 -> {
                // Null, or any state not matched below, shows no dialog.
                val state = value as AdPrefsDialogState?
                if (state == AdPrefsDialogState.SaveConfirmation) {
                    val context = fragment.requireContext()
                    ConsentAlertDialogBuilder(context).setTitle(2131951873).setMessage(2131951872)
                            .setPositiveButton(2131951823, AdPrefsDialogClickListener(fragment, 0))
                            .setNegativeButton(2131951821, AdPrefsDialogClickListener(fragment, 1)).show()
                } else if (state == AdPrefsDialogState.BackNotice) {
                    val context = fragment.requireContext()
                    // The back and exit notices cannot be cancelled, so the user must tap their
                    // single button.
                    ConsentAlertDialogBuilder(context).setCancelable(false).setTitle(2131951832).setMessage(2131951871)
                            .setPositiveButton(2131951822, AdPrefsDialogClickListener(fragment, 2)).show()
                } else if (state == AdPrefsDialogState.ExitNotice) {
                    val context = fragment.requireContext()
                    ConsentAlertDialogBuilder(context).setCancelable(false).setTitle(2131951869).setMessage(2131951868)
                            .setPositiveButton(2131951822, AdPrefsDialogClickListener(fragment, 3)).show()
                }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as List<Any>
                val adapter = fragment.listAdapter
                // A copy is submitted so that later changes to the source list cannot disturb the
                // diff, and onListCommitted runs once the new list is applied.
                adapter.differ.submitList(list.toList()) { adapter.onListCommitted(list) }
            }
            2 -> applyState(value as Boolean)
            else -> applyState(value as Boolean)
        }
    }
}
