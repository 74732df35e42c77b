/*
 * Makes Compose's layout direction type usable under this package's name.
 */
package ui.density

typealias LayoutDirection = androidx.compose.ui.unit.LayoutDirection
