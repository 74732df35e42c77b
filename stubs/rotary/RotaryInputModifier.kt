// Stand-in for Compose UI's rotary input node interface (androidx.compose.ui.input.rotary): marks a
// node that takes rotary scroll events.
package rotary

interface RotaryInputModifier
