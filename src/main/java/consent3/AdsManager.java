package consent3;

import Mf.A;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import xf.L_2;

import activity.ActivityTracker;

import app.abtest.ConfigDefaults;

import app.ads2.AdsCoordinator;

import app.analytics3.AnalyticsAttributeProvider;

import app.callback.TaggedCallbackAdapter;

import app.consent.ui.BufferedDestinationListener;

import app.consent4.ConsentEventTracker;
import app.consent4.ConsentNavigator;

import app.device2.DeviceInfo2;

import app.events.EventHandler;

import app.lazy.SingletonHolder;

import app.session2.SessionTracker;

import app.startup2.SdkComponents;

import app.state.AppStateProvider;

import billing2.FunctionAdapter;

import consent.applies.AppliesProvider;
import consent.applies.ConsentSource;
import consent.applies.Region;

import consent.flags.ConsentFlagHolder;

import app.adid.LatProvider2;

import app.consent10.CompositeConsentStateProvider;

import lifecycle2.ActivityTrackerRegistry;
import lifecycle2.LifecycleImpl;

import network2.NetworkManager;

/**
 * Builds the SDK component graph from process-wide singletons and exposes the consent state and a
 * stream of its changes.
 */
public final class AdsManager implements ConfigService, AdsComponent {

    public final ConsentNavigator eventFlow;

    public final BufferedDestinationListener consentFlow;

    public final Jf.h_2 disposables;

    public final ActivityTracker repository;

    public final NetworkManager settingsStore;

    public final SdkComponents consentModule;

    public final ConsentNavigator stateFlow;

    public static final ConfigDefaults DEFAULT_CONFIG = new ConfigDefaults(7, 0);

    /**
     * Order matters: the activity tracker and network manager must be read before SdkComponents is
     * built, since both are passed into it.
     */
    public AdsManager(Context context) {
        SingletonHolder defaults = LifecycleImpl.defaults;
        this.repository = ((LifecycleImpl) ((ActivityTrackerRegistry) defaults.getInstance())).getActivityTracker();
        this.settingsStore = NetworkManager.instanceHolder.getInstance(context);
        AdsCoordinator adsCoordinator = (AdsCoordinator) AdsCoordinator.SINGLETON_HOLDER.getInstance();
        ActivityTrackerRegistry activityTrackerRegistry = (ActivityTrackerRegistry) defaults.getInstance();
        LifecycleImpl lifecycle = (LifecycleImpl) ((ActivityTrackerRegistry) defaults.getInstance());
        SessionTracker sessionTracker = ((LifecycleImpl) ((ActivityTrackerRegistry) defaults.getInstance())).getSessionTracker();
        DeviceInfo2 deviceInfo2 = new DeviceInfo2(context);
        analytics.tracker.EventTracker eventTracker = analytics.tracker.EventTracker.INSTANCE;
        AppStateProvider applicationTracker = lifecycle.applicationTracker;
        this.consentModule = new SdkComponents(context, this, this.settingsStore, adsCoordinator, applicationTracker, this.repository, sessionTracker, deviceInfo2);
        this.consentFlow = new BufferedDestinationListener();
        android.support.v4.media.d_2 modules = this.consentModule.modules;
        // Analytics attributes come from module slots b and c, so the modules must exist first;
        // both slots must hold an EventHandler or the cast throws.
        Set handlers = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2.n1(new EventHandler[]{(EventHandler) modules.b, (EventHandler) modules.c});
        AnalyticsAttributeProvider attributeProvider = new AnalyticsAttributeProvider(handlers);
        ConsentEventTracker consentEventTracker = new ConsentEventTracker(attributeProvider);
        this.stateFlow = new ConsentNavigator(this.consentFlow, consentEventTracker);
        // eventFlow and stateFlow refer to the same navigator instance.
        this.eventFlow = this.stateFlow;
        this.disposables = new Jf.h_2();
    }

    /**
     * Merges privacy, LAT, applies-region, GDPR, advertising and settings-store changes, keeps
     * only those the filter accepts, passes them through a 100 ms timing step, then maps them to
     * analytics consent and the handler.
     */
    public final xf.m_2 prepareAdsFlow() {
        ConsentManager consentManager = this.consentModule.consentSettings;
        Jf.h_2 privacyChanges = consentManager.privacyState.subject;
        jf.m_2 latFlow = ((LatProvider2) consentManager.configProvider).flow.q();
        Snapshot latSelector = Snapshot.LAT_SELECTOR;
        FunctionAdapter latMapper = new FunctionAdapter(9, latSelector);
        L_2 latChanges = new L_2(latFlow, latMapper, 0);
        jf.m_2 appliesFlow = ((AppliesProvider) consentManager.regionProvider).appliesState.q();
        Snapshot appliesSelector = Snapshot.APPLIES_SELECTOR;
        FunctionAdapter appliesMapper = new FunctionAdapter(10, appliesSelector);
        xf.g_2 merged = jf.m_2.n((Iterable) Ig.b_2.Q(new jf.m_2[]{privacyChanges, latChanges, new L_2(appliesFlow, appliesMapper, 0), ((ConsentFlagHolder) consentManager.gdprState).changes,
                ((ConsentFlagHolder) consentManager.advertisingState).changes, consentManager.settings.getStore().observe()})).r(A.a);
        TaggedCallbackAdapter filter = new TaggedCallbackAdapter(consentManager, 12);
        xf.k_2 throttled = new xf.t_2(merged, filter, 1).i(100L, TimeUnit.MILLISECONDS);
        AnalyticsConsentMapper analyticsMapper = new AnalyticsConsentMapper(consentManager, 0);
        L_2 mapped = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.e_2.d0(new L_2(throttled, analyticsMapper, 0));
        ConsentHandler consentHandler = new ConsentHandler(consentManager, 9);
        FunctionAdapter handlerMapper = new FunctionAdapter(11, consentHandler);
        return new L_2(mapped, handlerMapper, 0).j();
    }

    public final int resolveConsentState() {
        AppliesProvider appliesProvider = this.consentModule.sdkProvider;
        boolean isConnected = this.settingsStore.isConnected();
        // Gives the region code when the region is known and either came from the server or the
        // device is online. Otherwise it gives 1 when online and 0 when offline. For example, a
        // known region from a non-server source while offline gives 0.
        return appliesProvider.getRegion() != Region.UNKNOWN && (appliesProvider.getRegionSource() == ConsentSource.SERVER || isConnected) ? appliesProvider.getRegion().code : isConnected ? 1 : 0;
    }

    /**
     * The cast assumes module slot j holds the composite consent state provider.
     */
    public final CompositeConsentStateProvider getCurrentAd() {
        return (CompositeConsentStateProvider) this.consentModule.modules.j;
    }
}
