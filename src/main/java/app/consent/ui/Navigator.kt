package app.consent.ui

/**
 * A consent screen's navigator, handed to the screen's view model.
 */
interface Navigator
