package consentstate

/**
 * Gives the current consent state of one part of the consent flow.
 */
interface ConsentStateProvider
