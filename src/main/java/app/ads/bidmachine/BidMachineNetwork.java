/*
 * Ad network wrapper that makes sure the BidMachine SDK is initialized before continuing, running
 * the init lambda directly or after starting the SDK.
 */
package app.ads.bidmachine;

import adconfig.AdConfig;
import adnetwork.init.AdNetworkWrapper;
import adnetwork.init.InitLambda;
import app.ads.render2.CallbackLambda;
import app.core.DependencyContainer;
import com.lorrafen.ads.AdNetwork;
import io.bidmachine.BidMachine;

public final class BidMachineNetwork extends AdNetworkWrapper implements BidAdapter {
    public BidMachineNetwork(AdNetwork network, AdConfig config, DependencyContainer container) {
        super(network, config, container);
    }

    @Override
    public final void requestAd(InitLambda initLambda, CallbackLambda callback) {
        // Already initialized: initLambda runs at once on the calling thread.
        if (BidMachine.isInitialized()) {
            initLambda.invoke();
        } else {
            // Otherwise the SDK is started with the wrapper's context, and initLambda is handed to
            // an InitCallback.
            BidMachine.initialize(getContext(), "YOUR_SELLER_ID", new InitCallback(initLambda));
        }
    }
}
