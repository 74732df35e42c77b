/*
 * A shared no-op function object for callbacks that must do nothing.
 */
package app.lanvitec.ui

/**
 * Does nothing.
 */
object EmptyLambda : () -> Unit {
    override operator fun invoke() {
    }
}
