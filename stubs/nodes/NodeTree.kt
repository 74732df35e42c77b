// Stand-in for Compose UI's internal layout-node tree helpers (androidx.compose.ui.node): layout
// nodes, their chains and coordinators, and the compatibility node, none of which a served version exposes.
package nodes

import collection.ItemVector
import modifier.ModifierNode

object NodeTree {
    /** Pushes the first nodes of [node]'s child layout nodes onto [stack]. */
    @JvmStatic
    fun addChildren(stack: ItemVector, node: ModifierNode) {
        for (child in node.children) stack.add(child)
    }
}

/** A modifier node wrapping an old-style modifier; it reads modifier locals. */
abstract class CompatNode : ModifierNode() {
    /** The modifier locals it read. */
    abstract val readKeys: Set<locals.LocalKey>

    /** Reads the modifier locals again. */
    abstract fun updateConsumer()
}

/** One layout node: its chain of modifier nodes and its measure state. */
class TreeNode(val chain: Chain, val layoutState: LayoutState) {
    class Chain(val head: ModifierNode)

    class LayoutState(val measureState: MeasureState, val lookahead: MeasureState?)

    class MeasureState {
        var needsUpdate = false
    }
}

/** A coordinator measuring and drawing one part of a layout node, over the one it [wrapped]. */
abstract class Coordinator {
    abstract val wrapped: Coordinator?

    abstract fun invalidateLayer()
}
