// Stand-in for Compose UI's internal focus helpers (androidx.compose.ui.focus): the state an event
// node reports for several targets, and the refresh of a target's event nodes.
package androidx.compose.ui.focus

import focus.FocusEventNode
import focus.FocusStatus
import focus.FocusTarget
import modifier.ModifierNode

object a_2 {
    /** The state of the first active, active-parent or captured target under [node], else Inactive. */
    @JvmStatic
    fun p(node: FocusEventNode): FocusStatus {
        val stack = ArrayDeque<ModifierNode>()
        stack.addAll((node as ModifierNode).node.children)
        while (stack.isNotEmpty()) {
            val current = stack.removeLast()
            if (current is FocusTarget) {
                when (current.focusState) {
                    FocusStatus.Active, FocusStatus.ActiveParent, FocusStatus.Captured -> return current.focusState!!
                    else -> {}
                }
            }
            current.child?.let { stack.add(it) }
            stack.addAll(current.children)
        }
        return FocusStatus.Inactive
    }

    @JvmStatic
    fun x(target: FocusTarget) = target.refreshEventNodes()
}
