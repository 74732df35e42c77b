package datasharing

/**
 * A stored consent state (the config value codec's kind 4), kept by [code]: the CCPA consent to
 * sell the user's data, REJECTED when the user opted out.
 */
enum class DataSharingState(@JvmField val code: Int) {
    UNKNOWN(-1),
    ACCEPTED(1),
    REJECTED(2),
}
