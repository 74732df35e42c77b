/*
 * Runnable that passes its stored e_2 controller to e_2.m, e_2.k or e_2.l, picked by the mode set
 * at construction.
 */
package ads.inmobi.tasks;

import com.inmobi.ads.controllers.e_2;

public final class ControllerStateAction implements Runnable {
    public final e_2 controller;

    public final int mode;

    public ControllerStateAction(e_2 controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    public void run() {
        switch (mode) {
            case 0:
                e_2.m(controller);
                break;
            case 1:
                e_2.k(controller);
                break;
            // Any mode besides 0 and 1 ends up here.
            default:
                e_2.l(controller);
        }

    }
}
