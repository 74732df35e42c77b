/*
 * On a successful load, builds the impression data and tracker, wraps them with the HyBid ad and
 * listener holder in a RenmeVanInterstitial, and resumes with request.createSuccess. On failure it
 * resumes with createFail, carrying the throwable's message. The AtomicBoolean is shared with
 * whoever started the load: a successful load sets it to false, and a failure only tears down the
 * ad while it is still true. A callback that arrives after the continuation stops being active
 * resumes nothing.
 */
package ads.interstitial;

import app.ads.impression.AdData2;

import app.interstitial3.InterstitialEventTracker;

import app.purchase.InterstitialDalvaVelParams;

import bidding.BidFailure;
import bidding.BidSuccess;

import com.lorrafen.ads.AdNetwork;

import kotlinx.coroutines.CancellableContinuation;


import java.util.concurrent.atomic.AtomicBoolean;

import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd;

/**
 * Turns the load callbacks of one RenmeVan interstitial into a BidSuccess or BidFailure for the
 * waiting continuation.
 */
public final class RenmeVanInterstitialLoader extends AbstractInterstitialListener {

    public final VerveInterstitialLoader request;
    public final InterstitialDalvaVelParams config;
    public final double price;
    public final long timeoutMillis;
    public final String placementId;
    public final HyBidInterstitialAd ad;
    public final DelegatingInterstitialListener listenerHolder;
    public final AtomicBoolean completed;
    public final CancellableContinuation continuation;

    public RenmeVanInterstitialLoader(VerveInterstitialLoader request, InterstitialDalvaVelParams config, double price, long timeoutMillis, String placementId, HyBidInterstitialAd ad,
                                   DelegatingInterstitialListener listenerHolder, AtomicBoolean completed,
                                   CancellableContinuation continuation) {
        this.request = request;
        this.config = config;
        this.price = price;
        this.timeoutMillis = timeoutMillis;
        this.placementId = placementId;
        this.ad = ad;
        this.listenerHolder = listenerHolder;
        this.completed = completed;
        this.continuation = continuation;
    }

    @Override
    public void onInterstitialLoadFailed(Throwable throwable) {
        VerveInterstitialLoader request = this.request;
        // While the flag is still true, no earlier onInterstitialLoaded has run, so the holder is
        // detached and the ad destroyed before the failure is reported.
        if (completed.get()) {
            this.listenerHolder.listener = null;
            this.ad.destroy();
        }
        // A null throwable or a null message becomes an empty string, so createFail always
        // receives a non-null reason.
        String s = throwable == null ? null : throwable.getMessage();
        if (s == null) {
            s = "";
        }
        BidFailure failure = request.createFail(this.placementId, s);
        CancellableContinuation continuation = this.continuation;
        // A cancelled or already resumed continuation is skipped, so the failure is not delivered
        // twice.
        if (continuation.isActive()) {
            continuation.resumeWith(failure);
        }
    }

    @Override
    public void onInterstitialLoaded() {
        VerveInterstitialLoader interstitialLoader = this.request;
        InterstitialDalvaVelParams interstitialDalvaVelParams = this.config;
        // Calling getClass on the result throws if getCalendar returns null.
        interstitialLoader.getCalendar().getClass();
        // The load time is taken here with System.currentTimeMillis, next to the price and timeout
        // passed in at construction; the last three arguments are null.
        AdData2 ad = new AdData2(interstitialLoader.getSdkContext(), interstitialDalvaVelParams.getImpressionId(), this.price, this.timeoutMillis, System.currentTimeMillis(), AdNetwork.PUBNATIVE_DALVAVEL, this.placementId, null, null, null);
        InterstitialEventTracker tracker = new InterstitialEventTracker(ad, true, interstitialLoader.factory);

        RenmeVanInterstitial interstitial = new RenmeVanInterstitial(ad, tracker, this.ad, this.listenerHolder);
        BidSuccess bidSuccess = interstitialLoader.createSuccess(this.placementId, this.price, interstitial);

        // Cleared before resuming, so a later onInterstitialLoadFailed skips destroying the ad
        // that the returned interstitial now holds.
        this.completed.set(false);
        CancellableContinuation continuation = this.continuation;
        if (continuation.isActive()) {
            continuation.resumeWith(bidSuccess);
        }
    }
}
