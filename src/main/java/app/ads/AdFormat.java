/*
 * Ad formats whose toString returns a lowercase label, so BANNER prints banner.
 */
package app.ads;

public enum AdFormat {
    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    REWARDED("rewarded");

    public final String label;

    AdFormat(String str) {
        this.label = str;
    }

    public final String toString() {
        return this.label;
    }
}
