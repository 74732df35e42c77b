package app.consent.easy

/** Gives the terms consent state. */
interface EasyConsentSource {
    fun consentState(): EasyConsentState
}
