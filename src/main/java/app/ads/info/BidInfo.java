/*
 * Analytics event with a name, data bundle and timestamp; send registers the event itself with the
 * given tracker.
 */
package app.ads.info;

import analytics.tracker.AnalyticsTracker;
import android.os.Bundle;

public interface BidInfo {
    default void send(AnalyticsTracker tracker) {
        tracker.registerEvent(this);
    }

    Bundle getData();

    String getName();

    long getTimestamp();
}
