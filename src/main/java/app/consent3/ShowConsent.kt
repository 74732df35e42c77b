package app.consent3

import consent3.ConsentStep as RequestState

/**
 * Emitted as a ViewState; ConsentEventHandler reacts by hiding the splash.
 */
data class ShowConsent(val requestState: RequestState) : ViewState
