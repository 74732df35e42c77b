/*
 * Joins two modifiers into one node of a chain.
 */
package ui.modifier

class CombinedModifier(
    val outer: Modifier,
    val inner: Modifier
) : Modifier {
    /**
     * Visits outer's elements before inner's, threading one accumulator through both.
     */
    override fun <R> fold(
        initial: R,
        operation: (R, ModifierElement) -> R
    ): R = inner.fold(outer.fold(initial, operation), operation)

    override fun all(predicate: (ModifierElement) -> Boolean): Boolean =
        outer.all(predicate) && inner.all(predicate)

    override fun equals(other: Any?): Boolean =
        (other is CombinedModifier &&
                outer == other.outer &&
                inner == other.inner)

    /**
     * Swapping outer and inner changes the hash, matching the order-sensitive equals.
     */
    override fun hashCode(): Int = outer.hashCode() + 31 * inner.hashCode()

    /**
     * Two elements a and b render as "[a, b]".
     */
    override fun toString(): String =
        "[" + fold("") { acc: String, element ->
            JoinElementsToString(acc, element)
        } + "]"
}
