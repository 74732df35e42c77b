/*
 * Sends the "ad_ml_interstitial_delay" analytics event to the shared EventTracker. Each report
 * starts with the common fields from eventSink, then adds the state as a name.
 */
package app.interstitial3;

import android.os.Bundle;

import app.ads.info.EventBuilder;
import app.core.MultiHolder;
import app.util.ArrayUtils;

import analytics.tracker.AnalyticsTracker;
import analytics.tracker.EventTracker;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2;

public final class DelayReporter {

    public final AnalyticsTracker analytics;
    public final MultiHolder eventSink;

    public DelayReporter(MultiHolder eventSink) {
        this.eventSink = eventSink;
        analytics = EventTracker.INSTANCE;
    }

    public final void reportDelayState(int delayState, Long prevDelay, Long curDelay) {
        final var builder = new EventBuilder("ad_ml_interstitial_delay".toString());
        eventSink.fillEvent(builder, null);
        builder.putParam(ArrayUtils.nameOf(delayState), "state");

        // A null delay is left out of the event instead of being sent as zero.
        if (prevDelay != null) {
            final long durationMs = (long) prevDelay;
            ((Bundle) builder.getParams()).putLong("prev_delay", durationMs);
        }

        if (curDelay != null) {
            final long durationMs2 = (long) curDelay;
            ((Bundle) builder.getParams()).putLong("cur_delay", durationMs2);
        }

        q_2.k1(builder.build(), analytics);
    }
}
