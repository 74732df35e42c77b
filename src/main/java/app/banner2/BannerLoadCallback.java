/*
 * Turns the outcome of one Unity banner load into a bid result and uses it to resume a suspended
 * coroutine. On a successful load it builds AdData2 from the format, impression id, price, request
 * start time, load time, network and placement, then wraps that data in a tracking BannerRequest2
 * and a UnityBannerAd, and resumes with a bid success. On a failure it resumes with a bid failure
 * that carries the error message. The completed flag is shared, and it ties the two paths
 * together.
 */
package app.banner2;

import app.ads.AdFormat;
import app.ads.impression.AdData2;
import app.ads.impression.ImpressionId;
import app.banner.tracking.BannerRequest2;
import app.placement.BannerContainer;
import app.placement.Placement2;

import bidding.BaseBidder;
import bidding.BidFailure;
import bidding.BidSuccess;

import com.lorrafen.ads.AdNetwork;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;

import kotlinx.coroutines.CancellableContinuation;

import java.util.concurrent.atomic.AtomicBoolean;

import app.ads.loader.AdUnitRequest;

public final class BannerLoadCallback extends BaseBannerListener {

    public final UnityBannerLoader owner;
    public final AdUnitRequest adUnit;
    public final double price;
    public final long startTime;
    public final String placement;
    public final Placement2 stats;
    /**
     * Shared with the caller. While it is true, a failure callback detaches the delegate's
     * listener and destroys the view.
     */
    public final AtomicBoolean completed;
    public final BannerView bannerView;
    public final BannerContainer request;
    public final BannerListenerDelegate listenerDelegate;
    public final CancellableContinuation continuation;

    public BannerLoadCallback(UnityBannerLoader owner, AdUnitRequest adUnit, double price, long startTime, String placement,
                              Placement2 stats, AtomicBoolean completed, BannerView bannerView, BannerContainer request,
                              BannerListenerDelegate listenerDelegate, CancellableContinuation continuation) {
        this.owner = owner;
        this.adUnit = adUnit;
        this.price = price;
        this.startTime = startTime;
        this.placement = placement;
        this.stats = stats;
        this.completed = completed;
        this.bannerView = bannerView;
        this.request = request;
        this.listenerDelegate = listenerDelegate;
        this.continuation = continuation;
    }

    @Override
    public final void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
        final BaseBidder bidder = owner;

        if (completed.get()) {
            listenerDelegate.listener = null;
            this.bannerView.destroy();
        }

        // A missing error info or message becomes an empty string, so createFail always gets a
        // non-null message.
        String message = errorInfo != null ? errorInfo.errorMessage : null;
        if (message == null) message = "";

        final BidFailure failure = bidder.createFail(this.placement, message);

        // Resumes only while the continuation is active, so a cancelled or already-resumed
        // coroutine is never resumed a second time.
        if (continuation.isActive()) {
            continuation.resumeWith(failure);
        }
    }

    @Override
    public final void onBannerLoaded(BannerView bannerView) {
        final UnityBannerLoader loader = owner;
        final AdFormat format = loader.adFormat;
        final AdUnitRequest unitRequest = adUnit;
        final ImpressionId impressionId = unitRequest.impressionId;

        final AdData2 adData = new AdData2(
                format, impressionId, price, startTime, System.currentTimeMillis(), AdNetwork.UNITY_DALVAVEL, placement, null, null, null);

        final Placement2 placement1 = stats;
        final String adUnitId = unitRequest.adUnitId;
        final BannerRequest2 bannerRequest = new BannerRequest2(adData, placement1, adUnitId, loader.bannerTracker);

        // The flag is cleared before the view is handed to the UnityBannerAd. A later failure
        // callback then no longer destroys a view that the ad now holds.
        completed.set(false);

        final UnityBannerAd bannerAd = new UnityBannerAd(
                this.bannerView, adData, bannerRequest, this.request, this.listenerDelegate);

        final BidSuccess success = loader.createSuccess(placement, price, bannerAd);

        // If no coroutine is waiting any more, nobody will take the ad, so the freshly loaded view
        // is destroyed here.
        if (continuation.isActive()) {
            continuation.resumeWith(success);
        } else {
            this.bannerView.destroy();
        }
    }
}
