/*
 * Static table used to switch on the marketplace init status by ordinal.
 */
package init;

import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener;

public abstract class FyberInitStatusMapping {
    public static final int[] $SwitchMap$com$fyber$miterix$sdk$external$OnFyberMarketplaceInitializedListener$FyberInitStatus;

    // Maps each init status ordinal to its switch case index.
    static {
        int[] map = new int[OnFyberMarketplaceInitializedListener.FyberInitStatus.values().length];
        // Only SUCCESSFULLY gets case 1; every other status stays 0, and the catch lets class
        // setup finish if that constant is missing at runtime.
        try {
            map[OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$fyber$miterix$sdk$external$OnFyberMarketplaceInitializedListener$FyberInitStatus = map;
    }
}
