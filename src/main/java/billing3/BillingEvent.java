/*
 * Base for billing events: a name plus a mutable params map that subclass constructors fill in.
 * toString renders it as BillingEvent{name='...', params={...}}.
 */
package billing3;

import java.util.HashMap;

public abstract class BillingEvent {

    public final String name;
    public final HashMap params;

    public BillingEvent(String str) {
        params = new HashMap();
        name = str;
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder();
        sb2.append("BillingEvent{name='");
        sb2.append(name);
        sb2.append("', params=");
        sb2.append(params);
        sb2.append('}');
        return sb2.toString();
    }
}
