/*
 * Consent facade with one instance, built from a Context through a SingletonHolder. The
 * constructor gathers trackers from the lifecycle registry and the shared NetworkManager, then
 * builds SdkComponents and a ConsentNavigator over an analytics provider. prepareAdsFlow merges
 * the consent manager's change streams into a debounced, deduplicated stream of AnalyticsConsent.
 * resolveConsentState reduces the region and connectivity to an int. awaitReady suspends until the
 * initial consent check has passed.
 */
package consent3;

import android.content.Context;

import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.rx2.RxAwaitKt;

import activity.ActivityTracker;

import app.analytics3.AnalyticsAttributeProvider;

import app.callback.TaggedCallbackAdapter;

import app.consent.ui.BufferedDestinationListener;

import app.consent4.ConsentEventTracker;
import app.consent4.ConsentNavigator;

import app.device2.DeviceInfo2;

import app.events.EventHandler;

import singleton.SingletonHolder;

import app.session2.SessionTracker;

import app.startup2.SdkComponents;

import app.state.AppStateProvider;

import billing2.FunctionAdapter;

import consent.applies.AppliesProvider;
import consent.applies.ConsentSource;
import consent.applies.Region;

import consent.base.BaseConsentManager;

import app.adid.LatProvider2;

import app.consent10.CompositeConsentStateProvider;

import lifecycle2.ActivityTrackerRegistry;
import lifecycle2.LifecycleImpl;

import network2.NetworkManager;

public final class AdsManager implements ConfigService, AdsComponent, app.status.StatusProvider {

    public final ConsentNavigator eventFlow;

    public final BufferedDestinationListener consentFlow;

    public final PublishSubject<Object> disposables;

    public final ActivityTracker repository;

    public final NetworkManager settingsStore;

    public final SdkComponents consentModule;

    public final ConsentNavigator stateFlow;

    /**
     * Holds the single AdsManager; the constructor reference is the factory it is given.
     */
    public static final SingletonHolder<AdsManager, Context> DEFAULT_CONFIG = new SingletonHolder<>(AdsManager::new);

    public static AdsManager getInstance(Context context) {
        return DEFAULT_CONFIG.getInstance(context);
    }

    /**
     * The instance that getInstance(Context) built; throws while there is none.
     */
    public static AdsManager getInstance() {
        return DEFAULT_CONFIG.get();
    }

    public AdsManager(Context context) {
        // The registry is read four times below, and each read casts it to LifecycleImpl. A
        // registry of any other kind fails here with a ClassCastException.
        SingletonHolder<ActivityTrackerRegistry, ?> defaults = LifecycleImpl.defaults;
        this.repository = ((LifecycleImpl) ((ActivityTrackerRegistry) defaults.get())).getActivityTracker();
        // The connectivity source that resolveConsentState reads.
        this.settingsStore = NetworkManager.Companion.getInstanceHolder().get(context);
        app.ads2.AdsManager adsCoordinator = app.ads2.AdsManager.getInstance(context);
        ActivityTrackerRegistry activityTrackerRegistry = (ActivityTrackerRegistry) defaults.get();
        LifecycleImpl lifecycle = (LifecycleImpl) ((ActivityTrackerRegistry) defaults.get());
        SessionTracker sessionTracker = ((LifecycleImpl) ((ActivityTrackerRegistry) defaults.get())).getSessionTracker();
        DeviceInfo2 deviceInfo2 = new DeviceInfo2(context);
        analytics.tracker.EventTracker eventTracker = analytics.tracker.EventTracker.INSTANCE;
        AppStateProvider applicationTracker = lifecycle.applicationTracker;
        // Receives this manager, repository and settingsStore, so those two fields must be
        // assigned before this line.
        this.consentModule = new SdkComponents(context, this, this.settingsStore, adsCoordinator, applicationTracker, this.repository, sessionTracker, deviceInfo2);
        this.consentFlow = new BufferedDestinationListener();
        android.support.v4.media.d_2 modules = this.consentModule.modules;
        Set handlers = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2.n1(new EventHandler[]{(EventHandler) modules.b, (EventHandler) modules.c});
        AnalyticsAttributeProvider attributeProvider = new AnalyticsAttributeProvider(handlers);
        ConsentEventTracker consentEventTracker = new ConsentEventTracker(attributeProvider);
        this.stateFlow = new ConsentNavigator(this.consentFlow, consentEventTracker);
        // eventFlow and stateFlow are the same ConsentNavigator instance.
        this.eventFlow = this.stateFlow;
        this.disposables = PublishSubject.create();
    }

    /**
     * Each call builds a new pipeline over the consent manager's privacy, LAT, applies-region,
     * GDPR, advertising and stored-preference changes. LAT and region values pass on only when
     * they differ from the previous value.
     */
    public final Observable<AnalyticsConsent> prepareAdsFlow() {
        ConsentManager consentManager = this.consentModule.consentSettings;
        Observable<Object> privacyChanges = consentManager.privacyState.changes;
        Observable<Boolean> latFlow = ((LatProvider2) consentManager.configProvider).flow.distinctUntilChanged();
        Snapshot latSelector = Snapshot.LAT_SELECTOR;
        FunctionAdapter latMapper = new FunctionAdapter(9, latSelector);
        Observable<Object> latChanges = latFlow.map(latMapper);
        Observable<Region> appliesFlow = ((AppliesProvider) consentManager.regionProvider).getAppliesState().distinctUntilChanged();
        Snapshot appliesSelector = Snapshot.APPLIES_SELECTOR;
        FunctionAdapter appliesMapper = new FunctionAdapter(10, appliesSelector);
        // The leading Unit makes the pipeline evaluate once on subscription, even before any
        // source emits.
        Observable<Object> merged = Observable.merge(Arrays.<Observable<?>>asList(privacyChanges, latChanges, appliesFlow.map(appliesMapper), ((BaseConsentManager) consentManager.gdprState).changes,
                ((BaseConsentManager) consentManager.advertisingState).changes, consentManager.settings.storage.getPreferences().getKeyChanges())).startWith(Unit.INSTANCE);
        TaggedCallbackAdapter filter = new TaggedCallbackAdapter(consentManager, 12);
        // The current consent reaches each subscriber even once the filter holds back the changes.
        Observable<Object> throttled = merged.filter(filter).startWith(Unit.INSTANCE).debounce(100L, TimeUnit.MILLISECONDS);
        AnalyticsConsentMapper analyticsMapper = new AnalyticsConsentMapper(consentManager, 0);
        // Consecutive consents that are equal by equals are emitted once.
        Observable<AnalyticsConsent> mapped = throttled.map(analyticsMapper).distinctUntilChanged();
        ConsentHandler consentHandler = new ConsentHandler(consentManager, 9);
        FunctionAdapter handlerMapper = new FunctionAdapter(11, consentHandler);
        // share lets concurrent subscribers of this one returned observable use a single upstream
        // subscription.
        return mapped.map(handlerMapper).map(consent -> (AnalyticsConsent) consent).share();
    }

    /**
     * The analytics consent as it changes: the stream of {@link #prepareAdsFlow()}.
     */
    @Override
    public final Observable<AnalyticsConsent> observe() {
        // Each call returns a new pipeline, so subscribers of separate calls do not share a
        // subscription or a debounce window.
        return prepareAdsFlow();
    }

    public final int resolveConsentState() {
        AppliesProvider appliesProvider = this.consentModule.sdkProvider;
        boolean isConnected = this.settingsStore.isConnected();
        // Gives the region code when the region is known and either came from the server or the
        // device is online. Otherwise it gives 1 when online and 0 when offline. For example, a
        // MANUAL region while offline gives 0.
        return appliesProvider.getRegion() != Region.UNKNOWN && (appliesProvider.getRegionSource() == ConsentSource.SERVER || isConnected) ? appliesProvider.getRegion().code : isConnected ? 1 : 0;
    }

    /**
     * Suspends until the initial consent check has passed; at once when it already had.
     */
    @Override
    public final Object awaitReady(Continuation<? super Unit> continuation) {
        // Takes the first true value. If the stream completes without a true value, firstOrError
        // signals an error, so await throws instead of returning.
        io.reactivex.Completable passed = this.consentModule.consentSettings.settings.observeInitialCheckPassed().asObservable()
                .filter(checkPassed -> checkPassed).firstOrError().ignoreElement();
        return RxAwaitKt.await(passed, continuation);
    }

    public final CompositeConsentStateProvider getCurrentAd() {
        return (CompositeConsentStateProvider) this.consentModule.modules.j;
    }
}
