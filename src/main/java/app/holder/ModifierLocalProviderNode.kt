/*
 * Provides a modifier-locals lookup that walks up the node tree, plus a default provider that
 * supplies no key. findModifierLocal starts at the parent of this node and scans each
 * coordinator's node chain in turn. The first node whose provider's T returns true for the key
 * supplies the value through l0. If no node does, the key's default factory supplies it.
 */
package app.holder

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e_2

import ui.modifier.LayoutNodeLink

import ui.render.DelegatableNode
import ui.render.LayoutNodeCoordinator
import ui.render.findCoordinator

interface ModifierLocalProviderNode : ModifierNode, DelegatableNode {

    val provider: e_2
        get() = NoModifierLocalProvider

    override fun findModifierLocal(key: ProvidableModifierLocalKey<*>): Any? {
        val searchStart = node
        // Looking up from a detached node throws IllegalArgumentException.
        require(searchStart.isAttached)
        check(searchStart.isAttached)

        var currentLayoutNode: LayoutNodeLink? = searchStart.parent
        var coordinator: LayoutNodeCoordinator? = findCoordinator()

        // 0x20 marks nodes that provide modifier locals.
        while (coordinator != null) {
            // A chain is searched only when its coordinator's aggregate set has the bit; an
            // aggregate of 0x41 gives 0x41 and 0x20 = 0, so that chain is skipped.
            if ((coordinator.wiring.state.aggregateChildKindSet and 0x20) != 0) {
                while (currentLayoutNode != null) {
                    if ((currentLayoutNode.kindSet and 0x20) != 0 && currentLayoutNode is ModifierLocalProviderNode) {
                        if (currentLayoutNode.provider.T(key)) {
                            return currentLayoutNode.provider.l0(key)
                        }
                    }

                    currentLayoutNode = currentLayoutNode.parent
                }
            }

            coordinator = coordinator.parentCoordinator
            // The next round resumes at the listener node of the parent coordinator's wiring; a
            // null parent ends the loop.
            currentLayoutNode = coordinator?.wiring?.listener
        }

        return key.defaultFactory()
    }
}
