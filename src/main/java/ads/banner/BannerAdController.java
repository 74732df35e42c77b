/*
 * Contract for a banner ad slot: state checks for ready, showing, visible, expired and loading, a
 * relay of load-state events and the banner controller, plus setters for listener, mute, placement
 * and price, with load() to start a request.
 */
package ads.banner;

import app.ads.impression.ImpressionData;
import app.analytics.events.AdLoadStateInfo;
import app.placement.BaseBannerController;
import app.rx.EventRelay;
import bannerconfig.AdLoadResult;

public interface BannerAdController {
    boolean isReady();

    ImpressionData getSettings();

    boolean isShowing();

    boolean isVisible();

    boolean isExpired();

    BaseBannerController getBanner();

    EventRelay<AdLoadStateInfo> getState();

    boolean isLoading();

    void load();

    void setListener(AdLoadResult callback);

    void setMuted(boolean b);

    void setPlacement(String str);

    void setPrice(Double price);
}
