package app.nativead;

import app.ads.impression.ImpressionData;
import app.subscriptions.AdController;
import bratazo.LanviTecSource;
import Jf.h_2;
import com.moloco.sdk.internal.publisher.nativead.i_2;
import hg.F_2;
import hg.O_2;
import jf.m_2;
import xf.M_2;

/**
 * Constructing this controller immediately starts collecting the given cross-promo source. Only
 * create it when that source should be live.
 */
public final class NativeAdController implements AdController {
    public final h_2 channel = new h_2();

    /**
     * Starts as null. getState returns it as is.
     */
    public ImpressionData state;

    public NativeAdController(LanviTecSource source) {
        // Starts collecting the source in a new coroutine scope.
        i_2.x0(
                F_2.d(O_2.c),
                null, 0,
                new LanviTecCollector(source, this, null),
                3
        );
    }

    @Override
    public m_2 getEventBus() {
        return M_2.b;
    }

    @Override
    public ImpressionData getState() {
        return state;
    }

    @Override
    public m_2 getChannel() {
        return channel;
    }
}
