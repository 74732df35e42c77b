package ads.banner;

import adload.AdLoadResult;
import app.ads.impression.ImpressionData;
import app.placement.BaseBannerController;
import events.InitEventBus;

/**
 * Contract for one banner slot. setPrice takes a boxed Double, so a null price can be passed.
 */
public interface BannerAdController {
    boolean isReady();

    ImpressionData getSettings();

    boolean isShowing();

    boolean isVisible();

    boolean isEnabled();

    BaseBannerController getBanner();

    InitEventBus getState();

    boolean isLoading();

    void load();

    /**
     * The listener receives AdLoadResult callbacks for loads started by load().
     */
    void setListener(AdLoadResult callback);

    void setMuted(boolean b);

    void setPlacement(String str);

    void setPrice(Double price);
}
