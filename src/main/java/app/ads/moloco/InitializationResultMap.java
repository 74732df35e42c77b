/*
 * Lookup table from Initialization ordinals to switch case numbers: SUCCESS maps to 1, FAILURE
 * maps to 2, and any other constant stays 0.
 */
package app.ads.moloco;

import com.moloco.sdk.publisher.Initialization;

public abstract class InitializationResultMap {
    public static final int[] $SwitchMap$com$moloco$sdk$publisher$Initialization;

    static {
        int[] ordinals = new int[Initialization.values().length];
        // A constant missing at run time raises NoSuchFieldError, which is swallowed so that its
        // slot keeps 0.
        try {
            ordinals[Initialization.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[Initialization.FAILURE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$moloco$sdk$publisher$Initialization = ordinals;
    }
}
