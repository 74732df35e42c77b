// Stand-in for Compose UI's focus node interfaces (androidx.compose.ui.focus): the marker types of
// focus target, focus properties and focus event nodes, which give a node its focus kind bits.
package focus

interface FocusTargetModifier

interface FocusPropertiesModifier

interface FocusEventModifier
