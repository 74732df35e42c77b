package app.interstitial4

/**
 * The interstitial's cross-promo settings; [InterstitialLanviTecConfigImpl] is the one there is.
 */
interface LanviTecConfig
