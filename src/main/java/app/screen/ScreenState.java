package app.screen;

import privacy.ConsentState;

import analytics.tracker.EventDispatcher;

import app.analytics3.AnalyticsAttributeProvider;

import app.core.MultiHolder;

/**
 * Per-screen access to consent state, event dispatch, header and footer attributes, and theme.
 */
public interface ScreenState {
    ConsentState getConfig();

    EventDispatcher getDispatcher();

    AnalyticsAttributeProvider getFooter();

    AnalyticsAttributeProvider getHeader();

    MultiHolder getTheme();
}
