// Stand-in for Compose UI's internal ModifierLocalManager (androidx.compose.ui.modifier): the queued
// inserted and removed providers and their keys, which no served version exposes.
package locals

import collection.ItemVector
import modifier.ModifierNode
import nodes.CompatNode

/** The key of one modifier local. */
class LocalKey(val name: String)

class LocalsManager {
    var invalidated = false

    /** Layout nodes whose providers were inserted, with the keys in [insertedKeys]. */
    val insertedNodes = ItemVector()
    val insertedKeys = ItemVector()

    /** Nodes whose providers were removed, with the keys in [removedKeys]. */
    val removedNodes = ItemVector()
    val removedKeys = ItemVector()

    companion object {
        /** Adds to [set] the compatibility nodes below [node] that read [key]. */
        @JvmStatic
        fun invalidateConsumers(node: ModifierNode, key: LocalKey, set: HashSet<CompatNode>) {
            val stack = ArrayDeque<ModifierNode>()
            stack.add(node)
            while (stack.isNotEmpty()) {
                val current = stack.removeLast()
                if (current is CompatNode && key in current.readKeys) set.add(current)
                current.child?.let { stack.add(it) }
                stack.addAll(current.children)
            }
        }
    }
}
