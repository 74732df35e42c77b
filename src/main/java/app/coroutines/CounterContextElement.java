package app.coroutines;

import consent.ConsentState;

import Pg.f_2;

import Qf.h_2;
import Qf.i_2;
import Qf.j_2;
import Qf.k_2;

import Xf.p_2;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Context element that carries a delegate context and a counter. Every instance reports the same
 * static key.
 */
public final class CounterContextElement implements i_2 {

    public static final ConsentState key = new ConsentState();

    public final h_2 delegate;
    /**
     * Starts at zero. It is atomic, so updates from several threads are not lost.
     */
    public final AtomicInteger count;

    public CounterContextElement(h_2 coroutineContext) {
        this.delegate = coroutineContext;
        this.count = new AtomicInteger(0);
    }

    // fold: applies the operation to the initial value and this element
    @Override
    public final Object fold(Object initial, p_2 operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public final i_2 get(j_2 key) {
        return f_2.y0(this, key);
    }

    @Override
    public final j_2 getKey() {
        return key;
    }

    @Override
    public final k_2 minusKey(j_2 key) {
        return f_2.H0(this, key);
    }

    @Override
    public final k_2 plus(k_2 context) {
        return f_2.J0(this, context);
    }
}
