/*
 * Routes a click on a purpose row by action. Actions 0 and 2 open learn-more for the purpose data,
 * and 1 hands expansion to viewModel.toggleExpanded. Any other value flips isExpanded directly and
 * then calls refreshItems.
 */
package adpreferences

import android.view.View

internal class PurposeClickListener(
    val viewModel: AdPrefsViewModel,
    val item: PurposeItem,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                viewModel.openLearnMore(item.purposeData)
            }
            1 -> {
                viewModel.toggleExpanded(item)
            }
            2 -> {
                viewModel.openLearnMore(item.purposeData)
            }
            else -> {
                item.isExpanded = !item.isExpanded
                viewModel.refreshItems()
            }
        }

    }
}
