/*
 * kc_2 subclass that captures an int index and a String label at construction and, when a() runs,
 * hands both unchanged to J on its u1_2 target.
 */
package app.rewarded2;

import com.ironsource.kc_2;
import com.ironsource.u1_2;

public final class AdUnitCallbackWithArgs extends kc_2 {

    public final u1_2 target;

    public final int index;

    public final String label;

    public AdUnitCallbackWithArgs(u1_2 target, int index, String label) {
        this.target = target;
        this.index = index;
        this.label = label;
    }

    @Override
    public void a() {
        target.J(index, label);
    }
}
