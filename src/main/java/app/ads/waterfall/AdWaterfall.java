/*
 * Building an instance hooks two flows to WaterfallHandler, so construction alone starts the work.
 * The session state flow of the SessionManager goes to handler mode 0 on the default dispatcher
 * scope. The A/B test groups, filtered by the "ab_waterfall" key, go to handler mode 1 on the IO
 * scope. Both handlers keep a reference to this instance.
 */
package app.ads.waterfall;

import app.abtest.AbTestManager;
import app.abtest.AbTestProvider;
import app.abtest.GroupFilter;
import app.cache.AnalyticsHolder;
import app.flow.collect.FlowAdapter;
import app.session2.SessionManager;
import app.session2.SessionTracker;
import app.settings2.ConfigStore;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.m_2;

import hg.F_2;

import kg.A0_2;
import kg.l_2;

import dispatchers.CoroutineDispatchers;

public final class AdWaterfall {
    public final AnalyticsHolder tracker;
    public final ConfigStore analytics;
    public final SessionTracker adSource;

    public AdWaterfall(AbTestProvider test, SessionTracker source, AnalyticsHolder tracker, ConfigStore analytics) {
        this.adSource = source;
        this.tracker = tracker;
        this.analytics = analytics;

        // Casts to SessionManager, so any other SessionTracker implementation fails here with
        // ClassCastException; the AbTestProvider is likewise cast to AbTestManager below.
        SessionManager manager = (SessionManager) source;

        A0_2 bridge = new A0_2(manager.sessionStateFlow);
        FlowAdapter flowAdapter = new FlowAdapter(bridge, 10);
        WaterfallHandler handler = new WaterfallHandler(this, 0);
        F_2.s0(F_2.A0(handler, flowAdapter), CoroutineDispatchers.defaultScope);

        l_2 flowGroups = ((AbTestManager) test).flowGroups();
        GroupFilter filter = new GroupFilter(flowGroups, "ab_waterfall", 0);
        m_2 operator = new m_2(filter, 4);
        FlowAdapter flowAdapter2 = new FlowAdapter(operator, 3);

        l_2 share = F_2.S(flowAdapter2);
        WaterfallHandler handler2 = new WaterfallHandler(this, 1);
        F_2.s0(F_2.A0(handler2, share), CoroutineDispatchers.ioScope);
    }
}
