/*
 * Pairs the region flag and consent flag that AdjustTracker compares and sends.
 */
package app.adjust

data class AdjustConsent(
    val eeaValue: String,
    val consentValue: String,
) {

    companion object {
        const val DEFAULT_CODE: Int = 0
    }
}
