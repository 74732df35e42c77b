package app.consent3

/**
 * What the consent flow shows now: one of the states [ConsentViewModel] publishes.
 */
interface ViewState
