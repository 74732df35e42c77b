/*
 * Relays Google Mobile Ads AdListener callbacks to a target stored as a plain Object. The kind,
 * fixed at construction, decides how target is cast and which callbacks reach it. Kind 1 passes
 * clicks and impressions to a nested AdListener, and kind 2 turns them into numbered events on a
 * NativeBannerAd. Kinds 0 and 3 report only opens, while kinds 4 to 6 call the base method and
 * then the holder's listener for every callback. Any callback a kind does not handle, and any
 * unknown kind, runs only the base AdListener method.
 */
package ads.listener;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import app.admob.nativebanner.NativeBannerAd;
import app.ads.adapter.BannerWrapper;

import banner.BannerHolder;
import banner.BannerState;
import mediumbanner.MediumBannerHolder;
import mediumbanner.MediumBannerState;
import recyclerbanner.RecyclerBannerHolder;
import recyclerbanner.RecyclerBannerState;

// kind selects which target the ad callbacks are forwarded to
public final class AdEventForwarder extends AdListener {
    public final int kind;
    /**
     * Not final, so with the no-argument constructor it can be assigned later; while it is null,
     * kind 1 forwards nothing.
     */
    public Object target;

    /**
     * Leaves target null, so the instance is a kind 1 relay until a listener is assigned.
     */
    public AdEventForwarder() {
        this.kind = 1;
    }

    @Override
    public final void onAdClicked() {
        // Only kind 1 checks target for null. The other kinds cast and dereference it directly, so
        // target must be non-null and of the class the kind expects, or the callback throws.
        switch (kind) {
            case 1:
                AdListener listener = (AdListener) target;
                if (listener != null) {
                    listener.onAdClicked();
                }
                return;
            // A click is reported as event 2, whereas onAdImpression reports event 1 for the same
            // kind.
            case 2:
                ((NativeBannerAd) target).reportEvent(2);
                return;
            case 4:
                // The base method runs before the holder's listener, and the same order is kept in
                // every holder case below.
                super.onAdClicked();
                ((BannerHolder) target).listener.onAdClicked();
                return;
            case 5:
                super.onAdClicked();
                ((MediumBannerHolder) target).listener.onAdClicked();
                return;
            case 6:
                super.onAdClicked();
                ((RecyclerBannerHolder) target).listener.onAdClicked();
                return;
            default:
                super.onAdClicked();
        }
    }

    @Override
    public final void onAdClosed() {
        // Only holder kinds 4 to 6 forward a close; kinds 0 to 3 reach the default branch.
        switch (kind) {
            case 4:
                super.onAdClosed();
                ((BannerHolder) target).listener.onAdClosed();
                return;
            case 5:
                super.onAdClosed();
                ((MediumBannerHolder) target).listener.onAdClosed();
                return;
            case 6:
                super.onAdClosed();
                ((RecyclerBannerHolder) target).listener.onAdClosed();
                return;
            default:
                super.onAdClosed();
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError e) {
        switch (kind) {
            case 4:
                super.onAdFailedToLoad(e);
                // When both the container and the AdView are set, the AdView is first detached
                // from its container. The listener then receives the error's code and message as
                // separate values rather than the LoadAdError.
                BannerState state = ((BannerHolder) target).state;
                ViewGroup parent = state.container;
                if (parent != null) {
                    AdView adView = state.adView;
                    if (adView != null) {
                        parent.removeView(adView);
                    }
                }
                ((BannerHolder) target).listener.onAdFailedToLoad(e.getCode(), e.getMessage());
                return;
            case 5:
                super.onAdFailedToLoad(e);
                // Same detach-then-report sequence, applied to the medium banner holder's state.
                MediumBannerState state2 = ((MediumBannerHolder) target).state;
                ViewGroup parent2 = state2.container;
                if (parent2 != null) {
                    AdView adView = state2.adView;
                    if (adView != null) {
                        parent2.removeView(adView);
                    }
                }
                ((MediumBannerHolder) target).listener.onAdFailedToLoad(e.getCode(), e.getMessage());
                return;
            case 6:
                super.onAdFailedToLoad(e);
                // Same sequence again, for the recycler banner holder's state.
                RecyclerBannerState state3 = ((RecyclerBannerHolder) target).state;
                ViewGroup parent3 = state3.container;
                if (parent3 != null) {
                    AdView adView = state3.adView;
                    if (adView != null) {
                        parent3.removeView(adView);
                    }
                }
                ((RecyclerBannerHolder) target).listener.onAdFailedToLoad(e.getCode(), e.getMessage());
                return;
            default:
                super.onAdFailedToLoad(e);
        }
    }

    @Override
    public final void onAdImpression() {
        // Mirrors onAdClicked, except that kind 2 reports event 1 instead of 2.
        switch (kind) {
            case 1:
                AdListener listener = (AdListener) target;
                if (listener != null) {
                    listener.onAdImpression();
                }
                return;
            case 2:
                ((NativeBannerAd) target).reportEvent(1);
                return;
            case 4:
                super.onAdImpression();
                ((BannerHolder) target).listener.onAdImpression();
                return;
            case 5:
                super.onAdImpression();
                ((MediumBannerHolder) target).listener.onAdImpression();
                return;
            case 6:
                super.onAdImpression();
                ((RecyclerBannerHolder) target).listener.onAdImpression();
                return;
            default:
                super.onAdImpression();
        }
    }

    @Override
    public final void onAdLoaded() {
        // A successful load reaches only the holder kinds; kinds 0 to 3 run just the base method.
        switch (kind) {
            case 4:
                super.onAdLoaded();
                ((BannerHolder) target).listener.onAdLoaded();
                return;
            case 5:
                super.onAdLoaded();
                ((MediumBannerHolder) target).listener.onAdLoaded();
                return;
            case 6:
                super.onAdLoaded();
                ((RecyclerBannerHolder) target).listener.onAdLoaded();
                return;
            default:
                super.onAdLoaded();
        }
    }

    @Override
    public final void onAdOpened() {
        switch (kind) {
            // This is the only callback that kinds 0 and 3 handle. Each reports event 2 on its
            // adapter or wrapper.
            case 0:
                ((BannerAdAdapter) target).reportEvent(2);
                return;
            case 3:
                ((BannerWrapper) target).reportEvent(2);
                return;
            case 4:
                super.onAdOpened();
                ((BannerHolder) target).listener.onAdOpened();
                return;
            case 5:
                super.onAdOpened();
                ((MediumBannerHolder) target).listener.onAdOpened();
                return;
            case 6:
                super.onAdOpened();
                ((RecyclerBannerHolder) target).listener.onAdOpened();
                return;
            default:
                super.onAdOpened();
        }
    }

    /**
     * The caller must pass an object of the class that kind casts to: for example, kind 4 needs a
     * BannerHolder, and kind 1 needs an AdListener or null.
     */
    public AdEventForwarder(Object obj, int forwarder) {
        this.kind = forwarder;
        this.target = obj;
    }
}
