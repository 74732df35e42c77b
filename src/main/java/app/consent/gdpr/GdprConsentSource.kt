package app.consent.gdpr

/** Gives the GDPR consent state. */
interface GdprConsentSource {
    fun gdprState(): GdprConsentState
}
