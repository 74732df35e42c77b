/*
 * Holds the twenty-two shared services of the ads, consent, network, purchase and tracking code in
 * one object. The constructor only assigns each argument to its field. Since every field is final,
 * the set never changes after construction. Several field names do not match the types they hold:
 * settings is the ClientState, storage the AdSessionTracker, gateway the RetryBackoff and
 * networkClient the MediatorController. Look a service up by its type, not by its field name.
 */
package app.di;

import ad.mediation.AdEventListener;

import activity.ActivityTracker;

import app.analytics6.AdSessionTracker;

import app.client.ClientState;
import app.client.RetryBackoff;

import app.floor.CustomFloorController;

import app.ads.TimestampHolder;

import app.interstitial2.ForceCloseConfigHolder;
import app.interstitial2.StateProvider;

import app.interstitial3.InterstitialAdListener;

import app.interstitial4.InterstitialConfigImpl;

import app.mediator.MediatorController;

import app.purchase.PurchaseFlow;

import app.state.AppStateProvider;

import app.settings2.ConfigStore;

import app.consent.ConsentState;

import config2.AdConfigHolder;

import gamedata.GameDataDelay;

import interstitial.LanviTecManager;

import interstitial.mlconfig.MlController;

import monitor.ThreadMonitor;

import network2.NetworkManager;

public final class AppComponents {

    /**
     * Holds the GameDataDelay, not the ConfigStore; the ConfigStore is in sdkBuffer.
     */
    public final GameDataDelay configStore;

    public final ClientState settings;

    public final RetryBackoff gateway;

    public final StateProvider stateProvider;

    public final TimestampHolder timestampHolder;

    /**
     * Holds the InterstitialConfigImpl.
     */
    public final InterstitialConfigImpl cacheProvider;

    public final AdSessionTracker storage;

    /**
     * Holds the ForceCloseConfigHolder.
     */
    public final ForceCloseConfigHolder cacheCoordinator;

    public final InterstitialAdListener adListener;

    public final LanviTecManager lanviTecManager;

    public final AdConfigHolder adConfigHolder;

    public final PurchaseFlow purchaseFlow;

    public final CustomFloorController customFloorController;

    public final MediatorController networkClient;

    public final NetworkManager networkManager;

    public final MlController mlController;

    public final AdEventListener adEventListener;

    /**
     * Holds the ThreadMonitor.
     */
    public final ThreadMonitor threadLimitProvider;

    public final ConsentState consentState;

    public final ActivityTracker activityTracker;

    public final AppStateProvider appStateProvider;

    /**
     * Holds the ConfigStore that is passed as sdkBufferImpl.
     */
    public final ConfigStore sdkBuffer;

    /**
     * The argument order differs from the field order. For example, clientState comes first, while
     * configStore's GameDataDelay is the eighteenth argument. Match each argument by its type when
     * you add or reorder services.
     */
    public AppComponents(ClientState clientState, AdSessionTracker adSessionTracker, RetryBackoff retryBackoff, InterstitialConfigImpl interstitialConfigImpl, MediatorController mediatorController, PurchaseFlow purchaseFlow, LanviTecManager lanviTecManager, InterstitialAdListener interstitialAdListener, TimestampHolder timestampHolder, StateProvider stateProvider, ConsentState consentState, AppStateProvider appStateProvider, ActivityTracker activityTracker, NetworkManager networkManager, ConfigStore sdkBufferImpl, ThreadMonitor threadLimitProvider, AdConfigHolder adConfigHolder, GameDataDelay configStore, MlController mlController, ForceCloseConfigHolder cacheCoordinator, CustomFloorController customFloorController, AdEventListener adEventListener) {
        this.settings = clientState;
        this.storage = adSessionTracker;
        this.gateway = retryBackoff;
        this.cacheProvider = interstitialConfigImpl;
        this.networkClient = mediatorController;
        this.purchaseFlow = purchaseFlow;
        this.lanviTecManager = lanviTecManager;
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
