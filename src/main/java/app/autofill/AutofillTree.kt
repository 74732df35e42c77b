/*
 * Gives Compose's experimental AutofillTree a package-local name and opts in for the whole file.
 */
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
package app.autofill

typealias AutofillTree = androidx.compose.ui.autofill.AutofillTree
