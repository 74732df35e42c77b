/*
 * Holds four growable vectors and a flag that limits how often work is handed to the owner.
 * scheduleInvalidation casts the owner to AndroidComposeView, so any other Owner makes it throw
 * ClassCastException. collectProviders searches depth-first below a layout node and gathers nodes
 * that both provide and observe modifier locals and read the given key.
 */
package app.holder

import androidx.compose.ui.platform.AndroidComposeView

import app.tasks.BackgroundAction

import collections.MutableVector

import ui.modifier.LayoutNodeLink

import ui.render.LayoutNodeCoordinator
import ui.render.ObserverModifierNode
import ui.render.Owner
import ui.render.pushChildren

import java.util.HashSet

/*
 * Holds the owner's queues of modifier local changes and schedules their processing
 * with the owner.
 */
class ModifierLocalTracker(val owner: Owner) {
    /**
     * Each queue starts empty over a 16-slot backing array.
     */
    val coordinatorQueue = MutableVector<LayoutNodeCoordinator>().apply {
        content = arrayOfNulls<LayoutNodeCoordinator>(16)
        size = 0
    }
    val updateQueue = MutableVector<ObserverModifierNode>().apply {
        content = arrayOfNulls<ObserverModifierNode>(16)
        size = 0
    }
    val localQueue = MutableVector<ModifierLocalKey<*>>().apply {
        content = arrayOfNulls<ModifierLocalKey<*>>(16)
        size = 0
    }
    val resetQueue = MutableVector<ModifierLocalKey<*>>().apply {
        content = arrayOfNulls<ModifierLocalKey<*>>(16)
        size = 0
    }

    var invalidated = false

    fun scheduleInvalidation() {
        // Only a call made while invalidated is false posts a BackgroundAction. Later calls do
        // nothing until something sets the flag back to false.
        if (!invalidated) {
            invalidated = true
            (owner as AndroidComposeView).z(BackgroundAction(this, 8))
        }
    }

    companion object {
        /**
         * Adds to [set] the observer nodes below [layoutNode] that read [key]. The walk does not
         * go below a node whose provider supplies [key].
         */
        @JvmStatic
        fun collectProviders(
            layoutNode: LayoutNodeLink,
            key: ModifierLocalKey<*>,
            set: HashSet<ModifierLocalProviderNode>
        ) {
            val parent = layoutNode.node
            // Starting from a detached node throws IllegalStateException.
            check(parent.isAttached)

            val stack = MutableVector<LayoutNodeLink>().apply {
                content = arrayOfNulls<LayoutNodeLink>(16)
                size = 0
            }

            // Seeds the stack with the direct child if there is one, otherwise with whatever
            // pushChildren adds for the parent.
            parent.child?.let { stack.add(it) } ?: stack.pushChildren(parent)

            // 0x20 marks nodes that provide modifier locals.
            outer@ while (stack.isNotEmpty()) {
                // Popping from the end makes the walk depth-first.
                val item = stack.removeAt(stack.size - 1)
                if ((item.aggregateChildKindSet and 0x20) != 0) {
                    var current: LayoutNodeLink? = item
                    while (current != null) {
                        if ((current.kindSet and 0x20) != 0 && current is ModifierLocalProviderNode) {
                            val providerNode = current
                            if (providerNode is ObserverModifierNode) {
                                // A provider is added only if it is also an ObserverModifierNode
                                // whose observer is a ModifierLocalMarker and whose observedKeys
                                // hold key; the HashSet drops repeats.
                                if (providerNode.observer is ModifierLocalMarker &&
                                    key in providerNode.observedKeys
                                ) {
                                    set.add(providerNode)
                                }
                            }

                            // A provider of key hides it from everything below. continue@outer
                            // skips pushChildren(item), so that subtree is not searched, although
                            // this node itself may already have been added above.
                            if (providerNode.provider.T(key)) {
                                continue@outer
                            }
                        }

                        current = current.child
                    }
                }
                // Items whose aggregate set lacks the bit are not scanned, but their children are
                // still pushed and examined.
                stack.pushChildren(item)
            }
        }
    }
}
