/*
 * Declares four intrinsic size queries; each takes the measure scope, the single measurable and an
 * extent, and returns the size as an Int.
 */
package ui.layout

/** Measure policy whose intrinsic sizes come from one measurable. */
interface MeasurePolicy {
    fun maxIntrinsicWidth(scope: IntrinsicMeasureScope, measurable: IntrinsicMeasurable, extent: Int): Int
    fun minIntrinsicWidth(scope: IntrinsicMeasureScope, measurable: IntrinsicMeasurable, extent: Int): Int
    fun maxIntrinsicHeight(scope: IntrinsicMeasureScope, measurable: IntrinsicMeasurable, extent: Int): Int
    fun minIntrinsicHeight(scope: IntrinsicMeasureScope, measurable: IntrinsicMeasurable, extent: Int): Int
}
