/*
 * Error state that carries a title and a message; toString prints only those two fields.
 */
package app.consent6

internal data class ErrorState(
    val errorTitle: String,
    val errorMessage: String,
) : ConsentModeBase(
    false,
    false,
) {
    override fun toString(): String = "Error(errorTitle=$errorTitle, errorMessage=$errorMessage)"
}
