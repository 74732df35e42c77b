package gdpr

/** The GDPR (TCF) consent manager under the names the consent hub's callers use. */
internal typealias GdprState = app.privacy.ConsentManager

internal typealias GdprConsentManager = app.privacy.ConsentManager

/** The GDPR consent status. */
typealias GdprStatus = app.privacy.ConsentStatus
