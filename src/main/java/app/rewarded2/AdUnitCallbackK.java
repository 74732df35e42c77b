/*
 * kc_2 subclass whose a() calls G() on a v1_2 target, unlike its siblings, which hold a u1_2.
 */
package app.rewarded2;

import com.ironsource.kc_2;
import com.ironsource.v1_2;

public final class AdUnitCallbackK extends kc_2 {

    public final v1_2 target;

    public AdUnitCallbackK(v1_2 target) {
        this.target = target;
    }

    @Override
    public void a() {
        target.G();
    }
}
