/*
 * Forwards AppLovin MAX ad-revenue events for one impression to the mediator's MAX wrapper
 * listener. The constructor records the mediator, the impression id, a timestamp, floor data and a
 * style. Style 0 reads the mediator as a MaxMediatorInterstitialLoader with the INTERSTITIAL
 * format; any other value reads it as a RewardedAdProvider with REWARDED. Each event and this
 * metadata go to h_2.h, and its result is passed to q_2.V0.
 */
package ads;

import com.amazon.aps.ads.util.adview.h_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2;

import ad.mediation.AdEventListener;
import app.ads.AdFormat;
import app.ads.impression.ImpressionId;
import app.floor.CustomFloorData;
import ads.interrupt.AdMediator;
import rewarded.RewardedAdProvider;

public final class MaxRevenueListener implements MaxAdRevenueListener {

    public final int kind;
    public final AdMediator adapter;
    public final ImpressionId adData;
    public final long timestamp;
    public final CustomFloorData context;

    public MaxRevenueListener(
        AdMediator adapter,
        ImpressionId adData,
        long timestamp,
        CustomFloorData context,
        int style
    ) {
        kind = style;
        this.adapter = adapter;
        this.adData = adData;
        this.timestamp = timestamp;
        this.context = context;
    }

    @Override
    public final void onAdRevenuePaid(MaxAd ad) {
        int style = kind;
        String adUnitId = null;
        AdMediator mediator = adapter;
        switch (style) {
            case 0:
                // A style of 0 with any other kind of mediator throws ClassCastException here.
                MaxMediatorInterstitialLoader loader = (MaxMediatorInterstitialLoader) mediator;
                AdEventListener listener = loader.getMaxWrapper();
                AdFormat format = AdFormat.INTERSTITIAL;
                // The ad unit id is sent only when bidding is enabled for this mediator; otherwise
                // null is passed.
                if (loader.getBiddingConfig().isEnabled()) {
                    adUnitId = loader.getAdConfig().getAdUnitId();
                }
                q_2.V0(listener, h_2.h(ad, format, adData, timestamp, -1L, context, adUnitId));
                return;
            default:
                RewardedAdProvider provider = (RewardedAdProvider) mediator;
                AdEventListener rewardedListener = provider.getMaxWrapper();
                AdFormat rewardedFormat = AdFormat.REWARDED;
                if (provider.getBiddingConfig().isEnabled()) {
                    adUnitId = provider.getConfig().getAdUnitId();
                }
                q_2.V0(rewardedListener, h_2.h(ad, rewardedFormat, adData, timestamp, -1L, context, adUnitId));
        }
    }
}
