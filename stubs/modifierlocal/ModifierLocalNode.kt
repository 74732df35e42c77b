// Stand-in for Compose UI's modifier-local node interface (androidx.compose.ui.modifier): marks a
// node that provides or reads modifier locals.
package modifierlocal

interface ModifierLocalNode
