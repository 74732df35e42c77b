/*
 * A DebugLogger subclass with a shared DEFAULT instance. Setting its level also pushes that level
 * to several other shared loggers, so one call sets verbosity across modules.
 */
package app.ads3;

import logging.DebugLogger;

import adapter.AdapterLogs;
import mediation.MediationLogs;

import ad.mediator.EasyMediatorModule;

import holder.LogHolder;

import adslog.AdsLogging;

import interstitial.InterstitialLogHolder;

import adlogs.AdLogs;

import java.util.logging.Level;

public final class AdsLogger extends DebugLogger {

    public static final AdsLogger DEFAULT = new AdsLogger("SampleKit", "com.example.sdk");


    /**
     * Applies the level to this logger first, then to seven other shared loggers in the listed
     * order. A shared logger that is not in this list keeps its own level.
     */
    @Override
    public final void setLevel(Level level) {
        super.setLevel(level);
        AdapterLogs.DEFAULT.setLevel(level);
        MediationLogs.DEFAULT.setLevel(level);
        EasyMediatorModule.EASY_MEDIATOR.setLevel(level);
        LogHolder.DEFAULT.setLevel(level);
        AdsLogging.DEFAULT.setLevel(level);
        InterstitialLogHolder.DEFAULT.setLevel(level);
        AdLogs.DEFAULT.setLevel(level);
    }

    public AdsLogger(final String tag, final String mediatorTag) {
        super(tag, mediatorTag);
    }
}
