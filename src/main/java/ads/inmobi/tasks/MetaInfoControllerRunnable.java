/*
 * Runnable that hands the stored b_2 controller and AdMetaInfo to b_2.b when mode is 0, and to
 * b_2.a otherwise.
 */
package ads.inmobi.tasks;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.controllers.b_2;

public final class MetaInfoControllerRunnable implements Runnable {
    public final AdMetaInfo metaInfo;

    public final b_2 controller;

    public final int mode;

    public MetaInfoControllerRunnable(b_2 controller, AdMetaInfo metaInfo, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.metaInfo = metaInfo;
    }

    public void run() {
        switch (mode) {
            case 0:
                b_2.b(controller, metaInfo);
                break;
            // Every nonzero mode, negative values included, takes this branch.
            default:
                b_2.a(controller, metaInfo);
        }

    }
}
