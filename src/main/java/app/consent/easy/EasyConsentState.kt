package app.consent.easy

/** The consent to the app's own terms. */
enum class EasyConsentState { Unknown, Accepted }
