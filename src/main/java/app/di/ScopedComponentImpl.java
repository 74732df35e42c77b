/*
 * Implements ScopedComponent by forwarding each AdEventTracker getter to a wrapped
 * AdEventTrackerImpl. The AppStateProvider it was built with is returned as the event sink. It
 * keeps no other state.
 */
package app.di;

import activity.ActivityTracker;

import app.analytics3.AnalyticsAttributeProvider;

import app.core.MultiHolder;

import app.session2.SessionTracker;

import app.state.AppStateProvider;

import app.tracking.AdEventTracker;
import app.tracking.AdEventTrackerImpl;

import analytics.tracker.TrackingTimeouts;

import app.consent.ConsentState;

import network2.NetworkManager;

public final class ScopedComponentImpl implements ScopedComponent, AdEventTracker {

    /**
     * Receives every forwarded getter call, and getCoreComponent hands it out directly.
     */
    public final AdEventTracker delegate;

    public final AppStateProvider eventBus;

    /**
     * Only appStateProvider and adEventTrackerImpl are stored.
     */
    public ScopedComponentImpl(NetworkManager networkManager, ActivityTracker activityTracker, SessionTracker sessionTracker, AppStateProvider appStateProvider, AdEventTrackerImpl adEventTrackerImpl) {
        this.eventBus = appStateProvider;
        this.delegate = adEventTrackerImpl;
    }

    @Override
    public final MultiHolder getConfig() {
        return this.delegate.getConfig();
    }

    @Override
    public final AnalyticsAttributeProvider getAnalytics() {
        return this.delegate.getAnalytics();
    }

    @Override
    public final AdEventTracker getCoreComponent() {
        // Returns the wrapped tracker itself, so later calls on it do not pass through this
        // object.
        return this.delegate;
    }

    @Override
    public final ConsentState getNetwork() {
        return this.delegate.getNetwork();
    }

    @Override
    public final TrackingTimeouts getTimeouts() {
        return this.delegate.getTimeouts();
    }

    @Override
    public final AppStateProvider getEventSink() {
        // The provider given at construction, returned as it is and not taken from the delegate.
        return this.eventBus;
    }
}
