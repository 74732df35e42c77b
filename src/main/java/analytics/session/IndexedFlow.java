/*
 * A Flow that forwards collection of an upstream flow through a DispatchingCollector. The kind
 * picks which collector variant is built and which type arg is cast to. Collection runs entirely
 * in the upstream's collect call. The result is passed back unchanged only when it is the
 * coroutine suspension marker; otherwise Unit is returned.
 */
package analytics.session;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import android.app.Activity;

import app.ads.config4.ConfigMapper;

import app.config2.ConfigRepository;

import app.session2.Session;

import app.session2.SessionBase;
import app.session2.SessionManager;

import lanvitec.parser.ResponseParser;

import app.state.Closed;

import activity.ActivityTracker;

import ads.eventinfo.EventInfoConfig;

import network2.NetworkManager;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.n_2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import app.tasks.DispatchingCollector;

public final class IndexedFlow implements Flow {
    /**
     * Selects the collector variant in collect: kinds 0 through 11 become collector kind kind+1,
     * and every other value becomes 14.
     */
    public final int kind;
    public final Flow upstream;
    /**
     * Must match the type expected for kind, for example a SessionBase for kind 0 or an int[] for
     * kind 8, or collect throws ClassCastException.
     */
    public final Object arg;

    public IndexedFlow(Flow upstream, Object arg, int kind) {
        this.kind = kind;
        this.upstream = upstream;
        this.arg = arg;
    }

    /**
     * Each branch wraps the downstream emitter together with arg, then delegates to
     * upstream.collect using the same continuation.
     */
    @Override
    public final Object collect(FlowCollector emitter, Continuation continuation) {
        Object result = Unit.INSTANCE;
        // The marker returned by a suspending call that did not finish; it has to be handed up so
        // the caller suspends as well.
        CoroutineSingletons label = CoroutineSingletons.COROUTINE_SUSPENDED;
        int kind = this.kind;
        Flow upstream = this.upstream;
        Object arg = this.arg;
        switch (kind) {
            case 0: {
                Object collected = upstream.collect(new DispatchingCollector(1, emitter, (SessionBase) arg), continuation);
                // Any result other than the suspension marker means collection finished, so Unit
                // is returned in its place.
                return collected == label ? collected : result;
            }
            case 1: {
                Object collected = upstream.collect(new DispatchingCollector(2, emitter, (Closed) arg), continuation);
                return collected == label ? collected : result;
            }
            case 2: {
                Object collected = upstream.collect(new DispatchingCollector(3, emitter, (Activity) arg), continuation);
                return collected == label ? collected : result;
            }
            case 3: {
                Object collected = upstream.collect(new DispatchingCollector(4, emitter, (NetworkManager) arg), continuation);
                return collected == label ? collected : result;
            }
            case 4: {
                Object collected = upstream.collect(new DispatchingCollector(5, emitter, (EventInfoConfig) arg), continuation);
                return collected == label ? collected : result;
            }
            case 5: {
                Object collected = upstream.collect(new DispatchingCollector(6, emitter, (ConfigMapper) arg), continuation);
                return collected == label ? collected : result;
            }
            case 6: {
                Object collected = upstream.collect(new DispatchingCollector(7, emitter, (ConfigRepository) arg), continuation);
                return collected == label ? collected : result;
            }
            case 7: {
                Object collected = upstream.collect(new DispatchingCollector(8, emitter, (ResponseParser) arg), continuation);
                return collected == label ? collected : result;
            }
            case 8: {
                Object collected = upstream.collect(new DispatchingCollector(9, emitter, (int[]) arg), continuation);
                return collected == label ? collected : result;
            }
            case 9: {
                Object collected = upstream.collect(new DispatchingCollector(10, emitter, (ActivityTracker) arg), continuation);
                return collected == label ? collected : result;
            }
            case 10: {
                Object collected = upstream.collect(new DispatchingCollector(11, emitter, (SessionManager) arg), continuation);
                return collected == label ? collected : result;
            }
            case 11: {
                Object collected = upstream.collect(new DispatchingCollector(12, emitter, (Session) arg), continuation);
                return collected == label ? collected : result;
            }
            // Covers kind 12 and any value outside 0 through 11, including negatives; these map to
            // collector kind 14, not kind+1.
            default: {
                Object collected = upstream.collect(new DispatchingCollector(14, emitter, (n_2) arg), continuation);
                return collected == label ? collected : result;
            }
        }
    }
}
