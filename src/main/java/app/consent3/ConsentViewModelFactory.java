/*
 * ViewModelProvider factory that builds a ConsentViewModel for one ConsentScreen. At each create
 * call it reads the navigator from the AdsManager, and the consent manager and resource provider
 * from the AdsManager's SdkComponents. The ConsentStore it holds is passed through unchanged.
 */
package app.consent3;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import consent3.AdsManager;
import consent3.ConsentManager;

import app.startup2.SdkComponents;

import app.consent2.ConsentStore;

import app.consent4.ConsentNavigator;

import app.text.ResourceProvider;

public final class ConsentViewModelFactory implements ViewModelProvider.Factory {
    public final AdsManager factory;
    public final ConsentStore resultCallback;

    public final ConsentScreen screen;

    public ConsentViewModelFactory(AdsManager adsManager, ConsentScreen consentScreen, ConsentStore consentStore) {
        this.factory = adsManager;
        this.screen = consentScreen;
        this.resultCallback = consentStore;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> cls) {
        // isAssignableFrom accepts ConsentViewModel or any supertype of it, such as ViewModel
        // itself; any other class is rejected, and so is any subclass.
        if (!cls.isAssignableFrom(ConsentViewModel.class)) {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
        AdsManager adsManager = this.factory;
        // These fields are read fresh on every create call, so each new view model gets whatever
        // the AdsManager holds at that moment.
        ConsentNavigator consentNavigator = adsManager.stateFlow;
        SdkComponents consentModule = adsManager.consentModule;
        ConsentManager consentManager = consentModule.consentSettings;
        ConsentStore consentStore = this.resultCallback;
        ConsentScreen consentScreen = this.screen;
        ResourceProvider resourceProvider = consentModule.resourceProvider;
        // The cast is unchecked; the check above ensures that T is ConsentViewModel or one of its
        // supertypes.
        return (T) new ConsentViewModel(consentNavigator, consentScreen, consentManager, resourceProvider, consentStore);
    }
}
