/*
 * A modifier element combining Compose inspector information with a three-parameter content
 * function.
 */
package ui.modifier

import androidx.compose.ui.platform.InspectorValueInfo as u0_2

class InspectableModifier(
    inspectorInfo: (Any?) -> Unit,
    val content: Function3<*, *, *, *>
) : u0_2(inspectorInfo), ModifierElement
