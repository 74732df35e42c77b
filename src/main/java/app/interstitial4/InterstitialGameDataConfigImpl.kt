/*
 * Pairs an Int jalteVo with a set of first placements, as a value-compared data class.
 */
package app.interstitial4

data class InterstitialGameDataConfigImpl(
    val jalteVo: Int,
    val firstPlacements: Set<String>,
)
