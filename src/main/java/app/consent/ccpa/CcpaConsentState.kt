package app.consent.ccpa

/** The CCPA (do not sell) consent. */
enum class CcpaConsentState {
    Unknown, Accepted, Rejected;

    /** The user opted out of the sale of their data. */
    val doNotSell: Boolean
        get() = this == Rejected
}
