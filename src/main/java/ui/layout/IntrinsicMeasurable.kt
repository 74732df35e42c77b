/*
 * Names Compose's intrinsic measurable and measure scope in this package.
 */
package ui.layout

typealias IntrinsicMeasurable = androidx.compose.ui.layout.IntrinsicMeasurable
typealias IntrinsicMeasureScope = androidx.compose.ui.layout.IntrinsicMeasureScope
