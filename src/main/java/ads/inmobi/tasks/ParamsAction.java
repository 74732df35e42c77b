/*
 * Runnable passing the stored e_2 controller and parameter map to e_2.q for mode 0, else to e_2.u.
 */
package ads.inmobi.tasks;

import com.inmobi.ads.controllers.e_2;

import java.util.Map;

public final class ParamsAction implements Runnable {
    /**
     * The map is kept by reference, so changes made to it before run executes are seen.
     */
    public final Map params;

    public final e_2 controller;

    public final int mode;

    public ParamsAction(e_2 controller, Map params, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.params = params;
    }

    public void run() {
        switch (mode) {
            case 0:
                e_2.q(controller, params);
                break;
            default:
                e_2.u(controller, params);
        }

    }
}
