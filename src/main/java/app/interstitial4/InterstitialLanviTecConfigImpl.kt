/*
 * Holds LanviTec limits as a data class; DEFAULT is disabled, with no placements and every count
 * zero.
 */
package app.interstitial4

data class InterstitialLanviTecConfigImpl(
    val isEnabled: Boolean,
    val placements: Set<String>,
    val impressionCount: Int,
    val sessionCount: Int,
    val userCap: Int,
) : LanviTecConfig {
    companion object {
        val DEFAULT = InterstitialLanviTecConfigImpl(false, emptySet(), 0, 0, 0)
    }
}
