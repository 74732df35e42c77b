/*
 * Runnable that passes its stored d_2 controller to d_2.z, d_2.C or d_2.A, chosen by the mode
 * given at construction.
 */
package ads.inmobi.tasks;

import com.inmobi.ads.controllers.d_2;

public final class ControllerModeAction implements Runnable {
    public final d_2 controller;

    public final int mode;

    public ControllerModeAction(d_2 controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    public void run() {
        switch (mode) {
            case 0:
                d_2.z(controller);
                break;
            case 1:
                d_2.C(controller);
                break;
            // Modes other than 0 and 1 all reach this call.
            default:
                d_2.A(controller);
        }

    }
}
