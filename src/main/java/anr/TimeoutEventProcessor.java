package anr;

import If.e_2;
import Jf.h_2;
import app.config4.ActionDispatcher;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import app.interstitial2.FunctionConsumer;
import java.util.concurrent.TimeUnit;
import jf.m_2;
import jf.o_2;
import sf.k_2;
import tf.f_2;
import uf.N_2;
import uf.j_2;

/**
 * Per event, this sets up a 500 ms timer and a 5000 ms wait on queue. Both are held in
 * disposables.
 */
public final class TimeoutEventProcessor implements o_2, lf.b_2 {
    public final long retryDelayMs = 500L;

    public final long timeoutMs = 5000L;
    public final lf.a_2 disposables = new lf.a_2(0);

    public final h_2 queue = new h_2();
    public final androidx.activity.b_2 timeoutCallback = new androidx.activity.b_2(this, 19);

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void a(f_2 event) {
        pf.b_2.d(event, this);
        // No watchdog while a debugger is attached.
        if (Debug.isDebuggerConnected() || Debug.waitingForDebugger()) return;

        // retryDelayMs is both the first delay and the period, in milliseconds.
        m_2 timer = m_2.m(
                retryDelayMs,
                retryDelayMs,
                TimeUnit.MILLISECONDS,
                e_2.b);

        disposables.a(
                ((k_2) timer
                        .t(new FunctionConsumer(17, new WatchdogLambda(this, 0)),
                                qf.f_2.e, qf.f_2.c))

        );
        // queue is combined with timeoutMs here. WatchdogLambda mode 1 and this event's
        // ActionDispatcher receive the outcome.
        disposables.a(
                new N_2(
                        new j_2(
                                queue.y(1),
                                timeoutMs,
                                TimeUnit.MILLISECONDS,
                                e_2.b),
                        new com.adjust.sdk.b_2(1, new WatchdogLambda(this, 1)),
                        0)
                        .f(new FunctionConsumer(18, new ActionDispatcher(event, 12)),
                                qf.f_2.e, qf.f_2.c)

        );
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public void e() {
        // Releases together every subscription a() has added.
        disposables.b();
    }
}
