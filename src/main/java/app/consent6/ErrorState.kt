package app.consent6

internal data class ErrorState(
    val errorTitle: String,
    val errorMessage: String,
) : ConsentModeBase(
    required = false,
    orientationDependent = false,
) {
    override fun toString(): String = "Error(errorTitle=$errorTitle, errorMessage=$errorMessage)"
}
