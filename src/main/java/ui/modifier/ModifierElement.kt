package ui.modifier

/** One element of a modifier chain: folding over it visits just itself. */
interface ModifierElement : Modifier {
    override fun <R> fold(initial: R, operation: (R, ModifierElement) -> R): R = operation(initial, this)

    override fun all(predicate: (ModifierElement) -> Boolean): Boolean = predicate(this)
}
