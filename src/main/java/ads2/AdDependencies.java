package ads2;

import consentstate.ConsentState;

import bratazo.LanviTecApi;

import app.session2.SessionTracker;

import promo.lanvitec.LanviTecDependencies;

/**
 * Dependencies taken from a LanviTecDependencies instance.
 */
public final class AdDependencies {

    public final SessionTracker tracker;
    public final LanviTecApi analytics;
    public final ConsentState settings;

    /**
     * Copies three fields from params; a null params throws NullPointerException.
     */
    public AdDependencies(LanviTecDependencies params) {
        settings = params.calendar;
        analytics = params.lanviTec;
        tracker = params.sessionTracker;
    }


}
