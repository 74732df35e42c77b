package app.interstitial4

/**
 * Closing a shown interstitial by force: whether it is on, and after how long ([delay], ms).
 */
data class ForceCloseConfig(
    val enabled: Boolean,
    val delay: Long,
)
