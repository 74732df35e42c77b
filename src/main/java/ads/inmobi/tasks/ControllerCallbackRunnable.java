/*
 * Runnable that passes its stored controller to one of three static methods of a_2 or a_2$f,
 * picked by the mode set at construction.
 */
package ads.inmobi.tasks;

import com.inmobi.ads.controllers.a_2;
import com.inmobi.ads.controllers.a_2$f;

public final class ControllerCallbackRunnable implements Runnable {
    public final a_2 controller;

    public final int mode;

    public ControllerCallbackRunnable(a_2 controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    public void run() {
        switch (mode) {
            case 0:
                a_2.d(controller);
                break;
            case 1:
                a_2$f.b(controller);
                break;
            // Any mode other than 0 or 1 lands here.
            default:
                a_2$f.a(controller);
        }

    }
}
