package app.di;

import ad.mediation.AdEventHandler;
import ad.mediation.AdEventListener;

import activity.ActivityTracker;

import app.analytics6.AdSessionTracker;

import app.buffer.SdkBufferImpl;

import app.client.ClientState;
import app.client.RetryBackoff;

import app.floor.CustomFloorController;
import app.floor.FloorController;

import app.ads.TimestampHolder;

import app.interstitial2.CacheCoordinator;
import app.interstitial2.SdkBuffer;
import app.interstitial2.StateProvider;

import app.interstitial3.InterstitialAdCallback;
import app.interstitial3.InterstitialAdListener;

import app.interstitial4.InterstitialConfigImpl;

import app.mediator.MediatorController;

import app.purchase.PurchaseFlow;

import app.state.AppStateProvider;

import app.threading.ThreadLimitProvider;
import app.threading.ThreadLimits;

import config2.AdConfigHolder;
import app.settings2.ConfigStore;

import consent.state.ConsentState;

import interstitial.LanviTecManager;

import interstitial.mlconfig.MlController;

import network2.NetworkManager;

/**
 * Plain holder for the shared dependencies; each field is set once in the constructor and never
 * reassigned.
 */
public final class AppComponents {

    public final ConfigStore configStore;

    public final ClientState settings;

    public final RetryBackoff gateway;

    public final StateProvider stateProvider;

    public final TimestampHolder timestampHolder;

    public final InterstitialConfigImpl cacheProvider;

    public final AdSessionTracker storage;

    public final CacheCoordinator cacheCoordinator;

    public final InterstitialAdCallback adListener;

    public final LanviTecManager lanviTecManager;

    public final AdConfigHolder adConfigHolder;

    public final PurchaseFlow purchaseFlow;

    public final FloorController customFloorController;

    public final MediatorController networkClient;

    public final NetworkManager networkManager;

    public final MlController mlController;

    public final AdEventHandler adEventListener;

    public final ThreadLimits threadLimitProvider;

    public final ConsentState consentState;

    public final ActivityTracker activityTracker;

    public final AppStateProvider appStateProvider;

    public final SdkBuffer sdkBuffer;

    /**
     * Field names do not follow parameter types: settings holds the ClientState, storage the
     * AdSessionTracker, gateway the RetryBackoff, cacheProvider the InterstitialConfigImpl and
     * networkClient the MediatorController. Match by type, not by name, when wiring or reading.
     */
    public AppComponents(ClientState clientState, AdSessionTracker adSessionTracker, RetryBackoff retryBackoff, InterstitialConfigImpl interstitialConfigImpl, MediatorController mediatorController, PurchaseFlow purchaseFlow, LanviTecManager lanviTecManager, InterstitialAdListener interstitialAdListener, TimestampHolder timestampHolder, StateProvider stateProvider, ConsentState consentState, AppStateProvider appStateProvider, ActivityTracker activityTracker, NetworkManager networkManager, SdkBufferImpl sdkBufferImpl, ThreadLimitProvider threadLimitProvider, AdConfigHolder adConfigHolder, ConfigStore configStore, MlController mlController, CacheCoordinator cacheCoordinator, CustomFloorController customFloorController, AdEventListener adEventListener) {
        // No null checks are made; each field is exactly what the caller passed.
        this.settings = clientState;
        this.storage = adSessionTracker;
        this.gateway = retryBackoff;
        this.cacheProvider = interstitialConfigImpl;
        this.networkClient = mediatorController;
        this.purchaseFlow = purchaseFlow;
        this.lanviTecManager = lanviTecManager;
        // Several arguments are stored under a wider type (this listener as an
        // InterstitialAdCallback, the buffer as SdkBuffer, thread limits, floor controller, event
        // listener), so each must stay assignable to its field type.
        this.adListener = interstitialAdListener;
        this.timestampHolder = timestampHolder;
        this.stateProvider = stateProvider;
        this.consentState = consentState;
        this.appStateProvider = appStateProvider;
        this.activityTracker = activityTracker;
        this.networkManager = networkManager;
        this.sdkBuffer = sdkBufferImpl;
        this.threadLimitProvider = threadLimitProvider;
        this.adConfigHolder = adConfigHolder;
        this.configStore = configStore;
        this.mlController = mlController;
        this.cacheCoordinator = cacheCoordinator;
        this.customFloorController = customFloorController;
        this.adEventListener = adEventListener;
    }
}
