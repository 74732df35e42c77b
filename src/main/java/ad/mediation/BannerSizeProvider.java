/*
 * Picks the Google Mobile Ads AdSize for a banner from a context and a bid source.
 */
package ad.mediation;

import android.content.Context;

import app.ads.BidSource;

import com.google.android.gms.ads.AdSize;

public interface BannerSizeProvider {
    AdSize resolveAdSize(final Context context, final BidSource bidSource);
}
