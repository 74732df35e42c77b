/*
 * Takes three collaborators from a LanviTecProviderDiImpl once, at construction, and keeps them in
 * public final fields whose references never change afterwards.
 */
package ads2;

import consent.ConsentState;

import bratazo.LanviTecApi;

import app.session2.SessionTracker;

import promo.lanvitec.LanviTecProviderDiImpl;

/**
 * Dependencies taken from a LanviTecProviderDiImpl instance.
 */
public final class AdDependencies {

    public final SessionTracker tracker;
    public final LanviTecApi analytics;
    public final ConsentState settings;

    public AdDependencies(LanviTecProviderDiImpl params) {
        // The ConsentState is read through getCalendar.
        settings = params.getCalendar();
        analytics = params.getLanviTec();
        tracker = params.getSessionTracker();
    }


}
