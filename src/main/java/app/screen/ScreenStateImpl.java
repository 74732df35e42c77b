/*
 * Immutable ScreenState that stores the consent state, theme and attribute providers passed to it
 * and returns them from its getters. The tracker is not a constructor argument; every instance
 * uses the shared EventTracker singleton.
 */
package app.screen;

import app.consent.ConsentState;

import analytics.tracker.AnalyticsTracker;
import analytics.tracker.EventTracker;

import app.analytics3.AnalyticsAttributeProvider;

import app.core.MultiHolder;

import app.settings2.ConfigStore;

public final class ScreenStateImpl implements ScreenState {

    public final ConsentState config;
    public final AnalyticsTracker dispatcher;
    public final AnalyticsAttributeProvider footer;
    public final AnalyticsAttributeProvider header;
    public final MultiHolder theme;

    /**
     * Arguments are stored by reference with no null checks, so a null passes straight through to
     * the matching getter.
     */
    public ScreenStateImpl(ConfigStore configStore, ConsentState consentState, MultiHolder theme, AnalyticsAttributeProvider header, AnalyticsAttributeProvider footer) {
        // The dispatcher is fixed to EventTracker.INSTANCE for every instance; callers cannot
        // supply a different tracker.
        EventTracker eventTracker = EventTracker.INSTANCE;
        this.config = consentState;
        this.dispatcher = eventTracker;
        this.theme = theme;
        this.header = header;
        this.footer = footer;
    }

    @Override
    public final MultiHolder getTheme() {
        return this.theme;
    }

    @Override
    public final AnalyticsAttributeProvider getHeader() {
        return this.header;
    }

    @Override
    public final ConsentState getConfig() {
        return this.config;
    }

    @Override
    public final AnalyticsTracker getDispatcher() {
        return this.dispatcher;
    }

    @Override
    public final AnalyticsAttributeProvider getFooter() {
        return this.footer;
    }
}
