package app.consent.agap

/** The consent to the additional (Google ATP) partners. */
enum class AgapConsentState { Unknown, Accepted, Rejected, Partial }
