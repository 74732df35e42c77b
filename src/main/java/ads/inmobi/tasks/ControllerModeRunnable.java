/*
 * Runnable that calls a_2.c with the stored controller and gb_2 value when mode is 0, and a_2.b
 * with the same pair for any other mode.
 */
package ads.inmobi.tasks;

import com.inmobi.ads.controllers.a_2;
import com.inmobi.media.gb_2;

public final class ControllerModeRunnable implements Runnable {
    public final gb_2 ad;

    public final a_2 controller;

    public final int mode;

    public ControllerModeRunnable(a_2 controller, gb_2 ad, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.ad = ad;
    }

    public void run() {
        switch (mode) {
            case 0:
                a_2.c(controller, ad);
                break;
            default:
                a_2.b(controller, ad);
        }

    }
}
