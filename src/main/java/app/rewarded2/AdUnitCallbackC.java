/*
 * kc_2 subclass whose a() simply invokes G() on the u1_2 target passed to its constructor.
 */
package app.rewarded2;

import com.ironsource.kc_2;
import com.ironsource.u1_2;

public final class AdUnitCallbackC extends kc_2 {

    public final u1_2 target;

    public AdUnitCallbackC(u1_2 target) {
        this.target = target;
    }

    @Override
    public void a() {
        target.G();
    }
}
