/*
 * Forwards each ComponentGraph accessor to a ComponentGraphImpl while also recording which module
 * built it. Seven constructors, one per module type, each store the module, the graph and a fixed
 * index from 0 to 6. Every accessor switches on that index, but each case and the default make the
 * same call on delegate, so the result is the same whatever module was used. A null graph gives
 * NullPointerException on the first accessor call, not in the constructor.
 */
package app.di.delegates;

import alpha.AlphaModule;

import analytics.tracker.Tracker;

import app.analytics3.AnalyticsAttributeProvider;

import app.consent8.ComponentGraph;
import app.consent8.ComponentGraphImpl;

import app.banner2.BannerSettingsProvider;

import app.session2.SessionTracker;

import beta.BetaModule;

import consent.ConsentState;

import delta.DeltaModule;

import epsilon.EpsilonModule;

import eta.EtaModule;

import gamma.GammaModule;

import graph.NetworkComponent;

import modules.Module;

import state.AppStateProvider;

import zeta.ZetaModule;

public final class ProviderDelegate implements ComponentGraph {
    /**
     * Receives every accessor call; typed as the interface although each constructor passes a
     * ComponentGraphImpl.
     */
    public final ComponentGraph delegate;
    /**
     * Holds the module given to the constructor, kept under the common Module type.
     */
    public final Module source;
    // tells which constructor built this delegate
    public final int index;

    /**
     * The Zeta module maps to index 5.
     */
    public ProviderDelegate(ZetaModule zetaModule, ComponentGraphImpl componentGraphImpl) {
        this.index = 5;
        this.source = zetaModule;
        this.delegate = componentGraphImpl;
    }

    @Override
    public final BannerSettingsProvider bannerSettingsProvider() {
        // Whatever the index, the banner settings come from delegate.
        switch (this.index) {
            case 0:
                return this.delegate.bannerSettingsProvider();
            case 1:
                return this.delegate.bannerSettingsProvider();
            case 2:
                return this.delegate.bannerSettingsProvider();
            case 3:
                return this.delegate.bannerSettingsProvider();
            case 4:
                return this.delegate.bannerSettingsProvider();
            case 5:
                return this.delegate.bannerSettingsProvider();
            default:
                return this.delegate.bannerSettingsProvider();
        }
    }

    @Override
    public final AnalyticsAttributeProvider analyticsAttributeProvider() {
        // Each branch asks delegate, so index 0 from Alpha and index 6 from Eta, which reaches
        // default, return the same provider.
        switch (this.index) {
            case 0:
                return this.delegate.analyticsAttributeProvider();
            case 1:
                return this.delegate.analyticsAttributeProvider();
            case 2:
                return this.delegate.analyticsAttributeProvider();
            case 3:
                return this.delegate.analyticsAttributeProvider();
            case 4:
                return this.delegate.analyticsAttributeProvider();
            case 5:
                return this.delegate.analyticsAttributeProvider();
            default:
                return this.delegate.analyticsAttributeProvider();
        }
    }

    @Override
    public final Tracker tracker() {
        // The tracker is fetched from delegate on each call and not cached here, so any caching is
        // up to the graph.
        switch (this.index) {
            case 0:
                return this.delegate.tracker();
            case 1:
                return this.delegate.tracker();
            case 2:
                return this.delegate.tracker();
            case 3:
                return this.delegate.tracker();
            case 4:
                return this.delegate.tracker();
            case 5:
                return this.delegate.tracker();
            default:
                return this.delegate.tracker();
        }
    }

    @Override
    public final ConsentState consentState() {
        // Consent state also comes straight from delegate for every index.
        switch (this.index) {
            case 0:
                return this.delegate.consentState();
            case 1:
                return this.delegate.consentState();
            case 2:
                return this.delegate.consentState();
            case 3:
                return this.delegate.consentState();
            case 4:
                return this.delegate.consentState();
            case 5:
                return this.delegate.consentState();
            default:
                return this.delegate.consentState();
        }
    }

    @Override
    public final NetworkComponent networkComponent() {
        // The network component likewise does not depend on the index.
        switch (this.index) {
            case 0:
                return this.delegate.networkComponent();
            case 1:
                return this.delegate.networkComponent();
            case 2:
                return this.delegate.networkComponent();
            case 3:
                return this.delegate.networkComponent();
            case 4:
                return this.delegate.networkComponent();
            case 5:
                return this.delegate.networkComponent();
            default:
                return this.delegate.networkComponent();
        }
    }

    @Override
    public final SessionTracker configComponent() {
        // Returns the SessionTracker that delegate gives for configComponent; the return type
        // comes from the interface, not from this switch.
        switch (this.index) {
            case 0:
                return this.delegate.configComponent();
            case 1:
                return this.delegate.configComponent();
            case 2:
                return this.delegate.configComponent();
            case 3:
                return this.delegate.configComponent();
            case 4:
                return this.delegate.configComponent();
            case 5:
                return this.delegate.configComponent();
            default:
                return this.delegate.configComponent();
        }
    }

    @Override
    public final AppStateProvider consentComponent() {
        // Returns the AppStateProvider that delegate gives under the consentComponent name, for
        // every index.
        switch (this.index) {
            case 0:
                return this.delegate.consentComponent();
            case 1:
                return this.delegate.consentComponent();
            case 2:
                return this.delegate.consentComponent();
            case 3:
                return this.delegate.consentComponent();
            case 4:
                return this.delegate.consentComponent();
            case 5:
                return this.delegate.consentComponent();
            default:
                return this.delegate.consentComponent();
        }
    }

    /**
     * The Alpha module maps to index 0.
     */
    public ProviderDelegate(AlphaModule alphaModule, ComponentGraphImpl componentGraphImpl) {
        this.index = 0;
        this.source = alphaModule;
        this.delegate = componentGraphImpl;
    }

    /**
     * The Beta module maps to index 1.
     */
    public ProviderDelegate(BetaModule betaModule, ComponentGraphImpl componentGraphImpl) {
        this.index = 1;
        this.source = betaModule;
        this.delegate = componentGraphImpl;
    }

    /**
     * Eta gets index 6, which no case lists, so each accessor takes the default branch; the call
     * made there is the same as in the listed cases.
     */
    public ProviderDelegate(EtaModule etaModule, ComponentGraphImpl componentGraphImpl) {
        this.index = 6;
        this.source = etaModule;
        this.delegate = componentGraphImpl;
    }

    /**
     * The Gamma module maps to index 2.
     */
    public ProviderDelegate(GammaModule gammaModule, ComponentGraphImpl componentGraphImpl) {
        this.index = 2;
        this.source = gammaModule;
        this.delegate = componentGraphImpl;
    }

    /**
     * The Delta module maps to index 3.
     */
    public ProviderDelegate(DeltaModule deltaModule, ComponentGraphImpl componentGraphImpl) {
        this.index = 3;
        this.source = deltaModule;
        this.delegate = componentGraphImpl;
    }

    /**
     * Epsilon takes index 4, leaving 5 for Zeta and 6 for Eta.
     */
    public ProviderDelegate(EpsilonModule epsilonModule, ComponentGraphImpl componentGraphImpl) {
        this.index = 4;
        this.source = epsilonModule;
        this.delegate = componentGraphImpl;
    }
}
