package consentstate

import app.ads.info.EventBuilder

/**
 * Gives the current consent state of one part of the consent flow.
 */
interface ConsentStateProvider {

    /** Writes the consent state into [event] as its attributes. */
    fun applyTo(event: EventBuilder)
}
