/*
 * Holds the components handed to its constructor and returns them from the ComponentGraph
 * accessors. The AdComponents methods primary, analytics, consent and tracker are not answered
 * here but forwarded to networkComponent, so for them the graph behaves exactly as that component.
 */
package app.consent8;

import state.ConsentState;

import network2.NetworkManager;

import app.core.MultiHolder;

import app.session2.SessionTracker;

import activity.ActivityTracker;

import app.appstate.AppStateProvider;

import app.analytics3.AnalyticsAttributeProvider;

import analytics.tracker.Tracker;

import components.AdComponents;
import components.AdComponentsImpl;

public final class ComponentGraphImpl implements ComponentGraph, AdComponents {
    public final AdComponents networkComponent;

    public final AppStateProvider consentComponent;

    public final SessionTracker configComponent;

    public ComponentGraphImpl(
            NetworkManager applicationContext,
            ActivityTracker applicationScope,
            SessionTracker coroutineDispatcher,
            AppStateProvider contextProvider,
            AdComponentsImpl networkComponent
    ) {
        // The constructor's coroutineDispatcher becomes configComponent and contextProvider
        // becomes consentComponent, so match arguments by position rather than by parameter name
        // when wiring.
        this.configComponent = coroutineDispatcher;
        this.consentComponent = contextProvider;
        this.networkComponent = networkComponent;
    }

    /**
     * networkComponent is not null-checked, so a null argument only surfaces as a
     * NullPointerException on the first delegated call, not at construction.
     */
    @Override
    public final MultiHolder primary() {
        return this.networkComponent.primary();
    }

    @Override
    public final AnalyticsAttributeProvider analytics() {
        return this.networkComponent.analytics();
    }

    @Override
    public final AdComponents networkComponent() {
        return this.networkComponent;
    }

    @Override
    public final ConsentState consent() {
        return this.networkComponent.consent();
    }

    @Override
    public final Tracker tracker() {
        return this.networkComponent.tracker();
    }

    @Override
    public final AppStateProvider consentComponent() {
        return this.consentComponent;
    }

    @Override
    public final SessionTracker configComponent() {
        return this.configComponent;
    }
}
