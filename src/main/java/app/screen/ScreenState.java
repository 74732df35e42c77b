/*
 * Read-only accessors for what a screen draws on: consent state, an analytics tracker, two
 * attribute providers and a theme holder.
 */
package app.screen;

import app.consent.ConsentState;

import analytics.tracker.AnalyticsTracker;

import app.analytics3.AnalyticsAttributeProvider;

import app.core.MultiHolder;

public interface ScreenState {
    ConsentState getConfig();

    AnalyticsTracker getDispatcher();

    AnalyticsAttributeProvider getFooter();

    AnalyticsAttributeProvider getHeader();

    MultiHolder getTheme();
}
