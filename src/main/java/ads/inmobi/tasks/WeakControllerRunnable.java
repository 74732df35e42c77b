/*
 * Runnable that passes both the a_2 controller and a WeakReference to a_2$k.a for mode 0, or to
 * a_2$k.b otherwise.
 */
package ads.inmobi.tasks;

import com.inmobi.ads.controllers.a_2;
import com.inmobi.ads.controllers.a_2$k;

import java.lang.ref.WeakReference;

public final class WeakControllerRunnable implements Runnable {
    public final WeakReference controllerRef;

    /**
     * A strong reference kept next to the weak one; both are passed unchanged to whichever a_2$k
     * method runs.
     */
    public final a_2 controller;

    public final int mode;

    public WeakControllerRunnable(a_2 controller, WeakReference controllerRef, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.controllerRef = controllerRef;
    }

    public void run() {
        switch (mode) {
            case 0:
                a_2$k.a(controller, controllerRef);
                break;
            default:
                a_2$k.b(controller, controllerRef);
        }

    }
}
