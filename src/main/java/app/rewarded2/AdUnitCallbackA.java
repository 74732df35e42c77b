/*
 * Subclass of kc_2 whose a() override does one thing: call F() on the u1_2 it was built with.
 */
package app.rewarded2;

import com.ironsource.kc_2;
import com.ironsource.u1_2;

public final class AdUnitCallbackA extends kc_2 {

    public final u1_2 target;

    public AdUnitCallbackA(u1_2 target) {
        this.target = target;
    }

    @Override
    public void a() {
        target.F();
    }
}
