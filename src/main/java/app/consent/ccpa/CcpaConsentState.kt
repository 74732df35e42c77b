package app.consent.ccpa

/** The CCPA (do not sell) consent. */
enum class CcpaConsentState { Unknown, Accepted, Rejected }
