/*
 * Holds four collaborators fixed at construction. The constructor takes the concrete
 * SessionEventHandler and PersistentTracker but stores them in fields typed EventHandler and
 * AnalyticsTracker, which compiles only because they are subtypes of those.
 */
package app.sync;

import app.analytics3.AnalyticsAttributeProvider;
import app.events.EventHandler;
import monitor.ThreadMonitor;
import sessions.SessionEventHandler;
import analytics.tracker.AnalyticsTracker;
import tracker.PersistentTracker;

public final class SyncDependencies {

    public final EventHandler session;
    public final AnalyticsAttributeProvider network;
    public final AnalyticsTracker storage;
    public final ThreadMonitor logger;

    public SyncDependencies(SessionEventHandler session, AnalyticsAttributeProvider network, PersistentTracker storage, ThreadMonitor logger) {
        this.session = session;
        this.network = network;
        this.storage = storage;
        this.logger = logger;
    }
}
