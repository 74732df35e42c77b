/*
 * Component graph that is itself an AdComponents and also exposes three sub-components through
 * accessors.
 */
package app.consent8;

import app.appstate.AppStateProvider;

import app.session2.SessionTracker;

import components.AdComponents;

public interface ComponentGraph extends AdComponents
{
    AdComponents networkComponent();

    AppStateProvider consentComponent();

    SessionTracker configComponent();
}
