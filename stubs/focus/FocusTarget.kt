// Stand-in for Compose UI's internal focus machinery (androidx.compose.ui.focus): focus targets,
// focus event nodes, their states and the invalidation queues, which no served version exposes.
package focus

import modifier.ModifierNode

enum class FocusStatus { Active, ActiveParent, Captured, Inactive }

/** A node told of the focus state of the targets below it. */
interface FocusEventNode {
    fun onFocusEvent(state: FocusStatus)
}

abstract class FocusTarget : ModifierNode() {
    var focusState: FocusStatus? = null

    /** Recomputes [focusState] from the focus properties. */
    abstract fun invalidateFocus()

    abstract fun updateFocusProperties()

    /** Tells the event nodes above of the current state. */
    abstract fun refreshEventNodes()
}

/** The nodes whose focus must be recomputed at the next pass. */
class FocusInvalidator {
    val propertiesNodes: MutableSet<ModifierNode> = LinkedHashSet()
    val eventNodes: MutableSet<FocusEventNode> = LinkedHashSet()
    val targetNodes: MutableSet<FocusTarget> = LinkedHashSet()
}
