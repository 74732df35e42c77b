// Stand-in for Compose UI's key input node interface (androidx.compose.ui.input.key): marks a node
// that takes key events.
package keyinput

interface KeyInputModifier
