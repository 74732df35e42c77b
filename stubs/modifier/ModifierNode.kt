// Stand-in for Compose UI's Modifier.Node internals (androidx.compose.ui.node): the node chain with
// its kind bits and attachment, which no served version exposes.
package modifier

abstract class ModifierNode {
    /** The node itself, as the delegate of a delegating node. */
    open val node: ModifierNode
        get() = this

    var isAttached = false

    /** The next node down the same layout node's chain. */
    var child: ModifierNode? = null

    /** The next node up the same layout node's chain. */
    var parent: ModifierNode? = null

    /** The coordinator the node measures and draws with; a node needs one before it attaches. */
    var coordinator: Any? = null

    /** Set while an inserted or updated node waits to attach, so the attach replays its invalidation. */
    var insertedAwaitingAttach = false
    var updatedAwaitingAttach = false

    open fun onAttached() {}

    open fun onDetached() {}

    /** Detaches an attached node. */
    fun markDetached() {
        check(isAttached)
        onDetached()
        isAttached = false
    }

    var kindSet = 0

    /** The kinds of this node and every node below it. */
    var aggregateChildKindSet = 0

    /** The first nodes of the child layout nodes, in drawing order. */
    open val children: List<ModifierNode>
        get() = emptyList()
}
