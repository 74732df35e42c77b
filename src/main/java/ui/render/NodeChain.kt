// The parts of Compose UI's node chain (androidx.compose.ui.node) that the project's copy of
// NodeChain (SdkWiring kind 0) runs on and no served version exposes: the layout node, its inner
// coordinator with the tail node, node elements and the compatibility node, the differ that walks
// old and new modifier elements, and the node kind bits.
package ui.render

import collection.ItemVector
import focus.FocusEventModifier
import focus.FocusPropertiesModifier
import focus.FocusTargetModifier
import keyinput.KeyInputModifier
import modifier.ModifierNode
import modifierlocal.ModifierLocalNode
import rotary.RotaryInputModifier
import ui.modifier.ModifierElement

interface LayoutNodeModifier
interface DrawNodeModifier
interface SemanticsNodeModifier
interface PointerInputNodeModifier
interface ParentDataNodeModifier
interface LayoutAwareNodeModifier
interface PositionAwareNodeModifier
interface IntermediateLayoutNodeModifier

/** One node of the layout tree. */
class LayoutNode

/** The innermost coordinator of a layout node; the chain ends in its [tail] node. */
class InnerCoordinator(val layoutNode: LayoutNode) {
    val tail: ModifierNode = object : ModifierNode() {
        override fun toString() = "<tail>"
    }

    var needsRemeasure = false
    var needsRedraw = false
    var needsSemantics = false

    init {
        tail.coordinator = this
    }

    /** Marks the work a change of a node with [kindSet] needs. */
    fun invalidate(kindSet: Int) {
        if (kindSet and 2 != 0) needsRemeasure = true
        if (kindSet and 4 != 0) needsRedraw = true
        if (kindSet and 8 != 0) needsSemantics = true
    }
}

/** An element that creates its own node and updates it in place. */
abstract class NodeElement : ModifierElement {
    abstract fun create(): ModifierNode

    /** Updates [node] for this element and returns it, or returns a node to replace it. */
    abstract fun update(node: ModifierNode): ModifierNode

    open fun autoInvalidates(): Boolean = true
}

/** The node that wraps an element that is not a [NodeElement]. */
class CompatNode : ModifierNode() {
    lateinit var element: ModifierElement
    var invalidateCache = true
    var readValues: HashSet<Any?> = HashSet()

    fun initialize(duringAttach: Boolean) {
        invalidateCache = true
    }

    fun unInitialize() {
        readValues.clear()
    }

    override fun toString() = element.toString()
}

/** The state of one structural update: the cursor node, the kinds below it and both element lists. */
class Differ(
    val chain: SdkWiring,
    var node: ModifierNode,
    var aggregateChildKindSet: Int,
    var before: ItemVector,
    var after: ItemVector,
) {
    /** Inserts a node for the new element at [newIndex] above the cursor and moves the cursor to it. */
    fun insert(newIndex: Int) {
        node = SdkWiring.insertAsParent(after.content[newIndex] as ModifierElement, node)
        aggregateChildKindSet = aggregateChildKindSet or node.kindSet
        node.aggregateChildKindSet = aggregateChildKindSet
    }
}

object NodeChainSupport {
    @JvmField
    val SENTINEL: ModifierNode = object : ModifierNode() {
        override fun toString() = "<head>"
    }

    /** 2 to reuse the node of an equal element, 1 to update it for an element of the same type, 0 to replace it. */
    @JvmStatic
    fun actionFor(previous: ModifierElement, next: ModifierElement): Int = when {
        previous == next -> 2
        previous.javaClass == next.javaClass -> 1
        else -> 0
    }
}

object NodeKinds {
    /** Invalidates what an attached [node] affects; [phase] is 0 updated, 1 inserted, 2 removed. */
    @JvmStatic
    fun autoInvalidate(node: ModifierNode, phase: Int) {
        check(node.isAttached)
        (node.coordinator as? InnerCoordinator)?.invalidate(node.kindSet)
    }

    /** The length of the matching run of a snake (start x, start y, end x, end y, direction). */
    @JvmStatic
    fun diagonalSize(snake: IntArray): Int = minOf(snake[2] - snake[0], snake[3] - snake[1])

    /** The kind bits of the node that wraps [element]. */
    @JvmStatic
    fun calculateKindSet(element: ModifierElement): Int {
        var kinds = 1
        if (element is LayoutNodeModifier) kinds = kinds or 2
        if (element is DrawNodeModifier) kinds = kinds or 4
        if (element is SemanticsNodeModifier) kinds = kinds or 8
        if (element is PointerInputNodeModifier) kinds = kinds or 0x10
        if (element is ModifierLocalNode) kinds = kinds or 0x20
        if (element is ParentDataNodeModifier) kinds = kinds or 0x40
        if (element is LayoutAwareNodeModifier) kinds = kinds or 0x80
        if (element is PositionAwareNodeModifier) kinds = kinds or 0x100
        if (element is IntermediateLayoutNodeModifier) kinds = kinds or 0x200
        if (element is FocusTargetModifier) kinds = kinds or 0x400
        if (element is FocusPropertiesModifier) kinds = kinds or 0x800
        if (element is FocusEventModifier) kinds = kinds or 0x1000
        if (element is KeyInputModifier) kinds = kinds or 0x2000
        if (element is RotaryInputModifier) kinds = kinds or 0x4000
        return kinds
    }
}
