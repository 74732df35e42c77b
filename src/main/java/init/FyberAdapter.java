/*
 * Initializes the Inneractive SDK on demand before reporting through the given init and failure
 * lambdas.
 */
package init;

import adnetwork.init.AdNetworkWrapper;
import adnetwork.init.InitLambda;
import app.ads.render2.CallbackLambda;
import app.core.DependencyContainer;
import ads.miterix.MiterixConfigImpl;
import com.lorrafen.ads.AdNetwork;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import adconfig.AdConfig;

public final class FyberAdapter extends AdNetworkWrapper
        implements FyberInitCallback {

    public FyberAdapter(AdNetwork network,
                        AdConfig config,
                        DependencyContainer dependencies) {
        super(network, config, dependencies);
    }

    @Override
    public void requestAd(InitLambda initLambda,
                          CallbackLambda failedLambda) {
        // Location use is turned off on each request, before the init check, whether or not the
        // SDK is already initialized.
        InneractiveAdManager.setUseLocation(false);
        if (!InneractiveAdManager.wasInitialized()) {
            // The config must be an MiterixConfigImpl here, or this cast throws
            // ClassCastException.
            String applicationId = ((MiterixConfigImpl) getConfig()).getId();
            // Results arrive later through SdkInitListener, which holds both lambdas.
            InneractiveAdManager.initialize(
                    getContext(),
                    applicationId,
                    new SdkInitListener(initLambda, failedLambda)
            );
        } else {
            // initLambda is invoked synchronously, and failedLambda is never used on this path.
            initLambda.invoke();
        }
    }
}
