/*
 * Table indexed by AdNetwork ordinal, where APPLOVIN_MAX maps to 1 and every other network maps to
 * 0.
 */
package ads.mapping;

import com.lorrafen.ads.AdNetwork;

public abstract class AdNetworkSwitchMap {
    public static final int[] $SwitchMap$com$lorrafen$ads$AdNetwork;

    static {
        int[] map = new int[AdNetwork.values().length];
        // If the constant is absent at runtime, its entry stays 0.
        try {
            map[AdNetwork.APPLOVIN_MAX.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$lorrafen$ads$AdNetwork = map;
    }
}
