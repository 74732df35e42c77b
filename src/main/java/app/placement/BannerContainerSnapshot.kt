/*
 * Holds hash codes and layout values identifying one banner container setup.
 */
package app.placement

data class BannerContainerSnapshot(
    val contextHashCode: Int,
    val frameLayoutHashCode: Int,
    val bannerHeight: Int,
    val verticalOffsetPx: Int,
    val bannerPosition: Placement2,
)
