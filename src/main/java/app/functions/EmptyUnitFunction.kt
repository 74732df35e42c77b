/*
 * Shared no-argument function that does nothing and returns Unit.
 */
package app.functions

internal object EmptyUnitFunction : Function0<Unit> {
    override fun invoke() = Unit
}
