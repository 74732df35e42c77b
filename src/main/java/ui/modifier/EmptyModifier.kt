/*
 * Identity of the modifier chain: then returns the other modifier, fold returns the accumulator
 * untouched, and all is vacuously true.
 */
package ui.modifier

/** The empty [Modifier]. */
object EmptyModifier : Modifier {
    override infix fun then(other: Modifier): Modifier = other

    override fun <R> fold(initial: R, operation: (R, ModifierElement) -> R): R = initial

    override fun all(predicate: (ModifierElement) -> Boolean): Boolean = true

    override fun toString() = "Modifier"
}
