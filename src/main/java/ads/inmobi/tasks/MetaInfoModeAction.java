/*
 * Runnable that forwards the stored d_2 controller and AdMetaInfo to d_2.D for mode 0 and to d_2.B
 * for every other mode.
 */
package ads.inmobi.tasks;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.controllers.d_2;

public final class MetaInfoModeAction implements Runnable {
    public final AdMetaInfo metaInfo;

    public final d_2 controller;

    public final int mode;

    public MetaInfoModeAction(d_2 controller, AdMetaInfo metaInfo, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.metaInfo = metaInfo;
    }

    /**
     * The fields are final, so each run repeats the same call with the same arguments.
     */
    public void run() {
        switch (mode) {
            case 0:
                d_2.D(controller, metaInfo);
                break;
            default:
                d_2.B(controller, metaInfo);
        }

    }
}
