package app.consent3

/**
 * The dismiss state closed with no consent state held back.
 */
object ConsentClosed : ViewState
