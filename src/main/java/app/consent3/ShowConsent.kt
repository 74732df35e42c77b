package app.consent3

import core.RequestState

/**
 * Emitted as a ConsentStep; ConsentEventHandler reacts by hiding the splash.
 */
data class ShowConsent(val requestState: RequestState) : ConsentStep
