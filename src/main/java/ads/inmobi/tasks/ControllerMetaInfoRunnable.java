/*
 * Runnable that hands its stored controller and AdMetaInfo to c_2.A when mode is 0, and to c_2.z
 * otherwise; both values are fixed at construction.
 */
package ads.inmobi.tasks;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.controllers.c_2;

public final class ControllerMetaInfoRunnable implements Runnable {
    public final AdMetaInfo metaInfo;

    public final c_2 controller;

    public final int mode;

    public ControllerMetaInfoRunnable(c_2 controller, AdMetaInfo metaInfo, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.metaInfo = metaInfo;
    }

    public void run() {
        switch (mode) {
            case 0:
                c_2.A(controller, metaInfo);
                break;
            // Every nonzero mode, negative included, takes this branch.
            default:
                c_2.z(controller, metaInfo);
        }

    }
}
