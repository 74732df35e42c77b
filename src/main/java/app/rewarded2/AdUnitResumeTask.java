/*
 * kc_2 task that, on a(), logs the target's u(null) text at INTERNAL verbose level and, if the
 * target's d tracker is set, passes C() to that tracker's j.h.
 */
package app.rewarded2;

import com.ironsource.a0_2;
import com.ironsource.kc_2;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.u1_2;
import com.ironsource.y1_2;

public final class AdUnitResumeTask extends kc_2 {

    public final u1_2 target;

    public AdUnitResumeTask(u1_2 target) {
        this.target = target;
    }

    @Override
    public void a() {
        y1_2 t = this.target;
        IronLog.INTERNAL.verbose(t.u(null));

        a0_2 tracker = t.d;
        if (tracker != null) {
            tracker.j.h(t.C());
        }
    }
}
