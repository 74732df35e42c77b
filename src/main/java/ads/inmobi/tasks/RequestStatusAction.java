/*
 * Runnable that delivers the stored InMobiAdRequestStatus with its e_2 controller to e_2.p when
 * mode is 0 and to e_2.t otherwise.
 */
package ads.inmobi.tasks;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.controllers.e_2;

public final class RequestStatusAction implements Runnable {
    public final InMobiAdRequestStatus status;

    public final e_2 controller;

    public final int mode;

    public RequestStatusAction(e_2 controller, InMobiAdRequestStatus status, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.status = status;
    }

    public void run() {
        switch (mode) {
            case 0:
                e_2.p(controller, status);
                break;
            // Any nonzero mode, including negative values, routes the status here.
            default:
                e_2.t(controller, status);
        }

    }
}
