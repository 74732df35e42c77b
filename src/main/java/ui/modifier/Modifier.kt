/*
 * Modifiers chain through then into CombinedModifier trees, skipping an EmptyModifier argument so
 * no empty node is added.
 */
package ui.modifier

interface Modifier {
    fun <R> fold(initial: R, operation: (R, ModifierElement) -> R): R

    fun all(predicate: (ModifierElement) -> Boolean): Boolean

    infix fun then(other: Modifier): Modifier =
        if (other === EmptyModifier) this else CombinedModifier(this, other)
}
