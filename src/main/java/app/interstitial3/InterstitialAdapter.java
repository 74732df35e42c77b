/*
 * An analytics reporter for interstitial ads. It takes its consent state, tracker, event sink and
 * attribute provider from an InterstitialInfoProvider and passes revenue callbacks on to an
 * attempt-data logger.
 */
package app.interstitial3;

import consent.ConsentState;

import analytics.tracker.AnalyticsTracker;

import app.ads.analytics.AttemptDataLogger;
import app.ads.analytics.RevenueListener;
import app.ads.data.ControllerAttemptData;
import app.analytics.events.AnalyticsReporter;
import app.analytics3.AnalyticsAttributeProvider;
import app.core.MultiHolder;

import interstitialdata.InterstitialInfoProvider;

public final class InterstitialAdapter extends AnalyticsReporter implements InterstitialAdListener, RevenueListener {

    public final RevenueListener delegate;
    public final ConsentState config;
    public final AnalyticsTracker adInfo;
    public final MultiHolder eventSink;
    public final AnalyticsAttributeProvider metrics;
    public long timestamp;

    public InterstitialAdapter(AttemptDataLogger delegate, InterstitialInfoProvider params) {
        // The provider's tracker goes to the superclass as well as into adInfo.
        super(params.adInfo);
        this.delegate = delegate;
        config = params.config;
        adInfo = params.adInfo;
        eventSink = params.eventSink;
        metrics = params.metrics;
    }

    @Override
    public final void onRevenue(ControllerAttemptData value) {
        // Only forwards the value; this class records nothing about revenue itself.
        delegate.onRevenue(value);
    }
}
