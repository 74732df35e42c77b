/*
 * Delegates all four intrinsic measurements of a MeasurePolicy straight to the measurable,
 * ignoring the scope; the functions are final, so subclasses supply only the actual measurement.
 */
package app.ads.render2

import ui.layout.IntrinsicMeasurable
import ui.layout.IntrinsicMeasureScope
import ui.layout.MeasurePolicy

/**
 * Measure policy whose intrinsic sizes are those reported by the given measurable.
 */
abstract class IntrinsicMeasurePolicy : MeasurePolicy {
    /**
     * The extent is passed through unchanged as the constraint on the opposite axis.
     */
    final override fun maxIntrinsicWidth(
        scope: IntrinsicMeasureScope,
        measurable: IntrinsicMeasurable,
        extent: Int
    ): Int = measurable.maxIntrinsicWidth(extent)

    final override fun minIntrinsicWidth(
        scope: IntrinsicMeasureScope,
        measurable: IntrinsicMeasurable,
        extent: Int
    ): Int = measurable.minIntrinsicWidth(extent)

    final override fun maxIntrinsicHeight(
        scope: IntrinsicMeasureScope,
        measurable: IntrinsicMeasurable,
        extent: Int
    ): Int = measurable.maxIntrinsicHeight(extent)

    final override fun minIntrinsicHeight(
        scope: IntrinsicMeasureScope,
        measurable: IntrinsicMeasurable,
        extent: Int
    ): Int = measurable.minIntrinsicHeight(extent)
}
