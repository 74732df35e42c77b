package app.consent10

import consentstate.ConsentStateProvider

/**
 * The consent state provider that joins the states of all consent parts.
 */
interface CompositeConsentStateProvider : ConsentStateProvider
