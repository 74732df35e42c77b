package dtb.ads

/**
 * The Amazon slot kinds, in the order of their config codes 1 to 4 (see ads.mapping.AdMapper).
 */
enum class AdType {
    BANNER,
    INTERSTITIAL,
    INTERSTITIAL_VIDEO,
    REWARDED_VIDEO,
}
