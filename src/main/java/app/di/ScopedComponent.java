/*
 * Tracker that also exposes its core tracker and an app state provider.
 */
package app.di;

import app.state.AppStateProvider;

import app.tracking.AdEventTracker;

public interface ScopedComponent extends AdEventTracker {

    AdEventTracker getCoreComponent();

    AppStateProvider getEventSink();

}
