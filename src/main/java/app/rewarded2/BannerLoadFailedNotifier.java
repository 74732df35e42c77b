/*
 * Runnable that reports a load failure to the BannerListener held in the k1_2's b field, calling
 * onBannerAdLoadFailed with the error and then logging its message.
 */
package app.rewarded2;

import com.ironsource.k1_2;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

public final class BannerLoadFailedNotifier implements Runnable {

    public final k1_2 banner;

    public final IronSourceError error;

    public BannerLoadFailedNotifier(k1_2 banner, IronSourceError error) {
        this.banner = banner;
        this.error = error;
    }

    @Override
    public void run() {
        k1_2 b = this.banner;
        BannerListener listener = b.b;
        // No BannerListener in b means nothing is reported or logged.
        if (listener == null) return;

        IronSourceError err = this.error;
        // The error is passed through as given, with no substitute value.
        listener.onBannerAdLoadFailed(err);

        StringBuilder sb = new StringBuilder("onBannerAdLoadFailed() error = ");
        sb.append(err.getErrorMessage());
        IronLog.CALLBACK
               .info(sb.toString());
    }
}
