/*
 * Builds, once when the class loads, a table from AdNetwork ordinals to the case numbers 1 to 12
 * for twelve named networks. Every other network, such as UNKNOWN, keeps the array default of 0.
 */
package ad.mediation;

import com.lorrafen.ads.AdNetwork;

// Ordinal lookup table used by switches over AdNetwork.
public abstract class AdNetworkSwitchMap {
    /**
     * Indexed by AdNetwork.ordinal(); for example, reading the slot at TIKTOK_CUSTOM's ordinal
     * yields 4.
     */
    public static final int[] $SwitchMap$com$lorrafen$ads$AdNetwork;

    static {
        // Sized from the enum at run time, so every ordinal indexes inside the array even if the
        // enum holds more constants than the twelve listed.
        int[] map = new int[AdNetwork.values().length];
        try {
            // Each entry has its own try block, so a constant missing from AdNetwork at run time
            // skips only that entry instead of failing class initialization; MOLOCO_CUSTOM would
            // still map to 2 without PUBNATIVE_CUSTOM.
            map[AdNetwork.PUBNATIVE_CUSTOM.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[AdNetwork.MOLOCO_CUSTOM.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[AdNetwork.RENLARIX.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[AdNetwork.TIKTOK_CUSTOM.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[AdNetwork.OGURY_CUSTOM.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[AdNetwork.MITERIX_CUSTOM.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[AdNetwork.INMOBI_CUSTOM.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[AdNetwork.VUNGLE_CUSTOM.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[AdNetwork.UNITY_CUSTOM.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[AdNetwork.IRONSOURCE_CUSTOM.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[AdNetwork.SMAATO_CUSTOM.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[AdNetwork.AMAZON.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$lorrafen$ads$AdNetwork = map;
    }
}
