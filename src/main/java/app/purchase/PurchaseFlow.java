/*
 * Runs an interstitial bid auction. It builds a PriorityTracker over the adapters collected from
 * the request factory. It then configures a DalvaVelAuction with paymentClient's minimum price and
 * pound config, plus the activity and impression, and passes the auction result and the same
 * tracker to requestBid. paymentClient must be assigned before startPurchase.
 */
package app.purchase;

import kotlin.coroutines.Continuation;

import app.ads.impression.ImpressionId;

import bidding.BidLoaderBase;
import bidding.RequestFactory;

import android.app.Activity;

import java.util.Set;

import ads.auction.DalvaVelAuction;
import ads.auction.PriorityTracker;

import dalvavel.config.DalvaVelConfig;
import dalvavel.config.DalvaVelPoundConfigImpl;

import brivitra.BidListener;

import bidsource.BidSource;

import app.ads.AdFormat;

public final class PurchaseFlow extends BidLoaderBase {
    /**
     * No initializer, so it is null until assigned; getConfig returns it as is.
     */
    public DalvaVelConfig paymentClient;

    @Override
    public final DalvaVelConfig getConfig() {
        return this.paymentClient;
    }

    public final Object startPurchase(
            Activity activity,
            ImpressionId impressionInfo,
            Double poundConfig,
            Continuation continuation
    ) {
        RequestFactory requestFactory = this.requestFactory;

        // The cast requires requestFactory to be a BidSource, as the constructor supplies. The
        // tracker is built from collectAdapters() while the auction receives the adapters field.
        Set sources = ((BidSource) requestFactory).collectAdapters();
        AdFormat coroutineContext = this.sdkContext;
        PriorityTracker streamManager = new PriorityTracker(coroutineContext, sources);
        Set adapters = ((BidSource) requestFactory).adapters;
        // getMinPrice() supplies the argument passed to the auction in the maxCycleMillis
        // position.
        double maxCycleMillis = paymentClient.getMinPrice();
        DalvaVelPoundConfigImpl config = paymentClient.getPoundConfig();

        InterstitialDalvaVelParams params = new InterstitialDalvaVelParams(activity, impressionInfo);
        BidListener logger = this.bidLogger;
        coroutineContext = this.sdkContext;
        DalvaVelAuction engineFactory = new DalvaVelAuction(coroutineContext,
                impressionInfo, adapters, streamManager, poundConfig, maxCycleMillis, config,
                params, logger);

        // runAuction() is called here before requestBid, and the same streamManager goes to both,
        // so the auction and the bid request share one priority tracker.
        return this.requestBid(impressionInfo, streamManager, engineFactory.runAuction(), continuation);
    }

    public PurchaseFlow(AdFormat sdkScope, BidListener logger, BidSource requestFactory) {
        super(sdkScope, logger, requestFactory);
    }
}
