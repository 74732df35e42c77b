/*
 * Ad kinds with no labels; PROMO_MAIN has no counterpart in AdFormat.
 */
package app.ads;

public enum AdType {
    BANNER,
    INTERSTITIAL,
    REWARDED,
    PROMO_MAIN;

    AdType() {
    }
}
