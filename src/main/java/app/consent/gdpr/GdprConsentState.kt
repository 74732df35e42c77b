package app.consent.gdpr

/** The GDPR (TCF) consent. */
enum class GdprConsentState { Unknown, Accepted, Rejected, Partial }
