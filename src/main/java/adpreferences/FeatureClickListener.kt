/*
 * Handles taps on a feature row by action: 0 opens learn-more for the feature's data, and any
 * other value toggles the feature's expansion through the view model.
 */
package adpreferences

import android.view.View

internal class FeatureClickListener(
    val viewModel: AdPrefsViewModel,
    val feature: FeatureItem,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                viewModel.openLearnMore(feature.featureData)
            }
            else -> {
                viewModel.toggleExpanded(feature)
            }
        }

    }
}
