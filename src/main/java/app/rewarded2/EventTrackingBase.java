/*
 * Abstract base sharing an a0_2 tracker; trackEvent adds the current wall-clock time in
 * milliseconds and passes event, data and time to its a method.
 */
package app.rewarded2;

import com.ironsource.a0_2;
import com.ironsource.y_2;

import java.util.HashMap;

public abstract class EventTrackingBase {
    public final a0_2 adapter;

    public EventTrackingBase(a0_2 adapter) {
        this.adapter = adapter;
    }

    public final void trackEvent(y_2 event, HashMap data) {
        a0_2 tracker = adapter;
        long now = System.currentTimeMillis();
        tracker.a(event, data, now);
    }
}
