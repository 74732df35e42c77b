package app.flow.operators;

import app.core.WorkCallbackRegistry;

import common.Unit;

import coroutines.Continuation2;

import flow.Flow;
import flow.ProducerScope;

import intrinsics.CoroutineSingletons;

import sources.SourceFlow;

/**
 * Collects upstream through a ParamsMapper built in mode 0 when index is 0, and in mode 1 for any
 * other index.
 */
public final class SwitchedFlow implements Flow {
    public final WorkCallbackRegistry $downstream;
    public final int index;
    public final Flow $upstream;

    @Override
    public final Object collect(ProducerScope producerScope, Continuation2 continuation) {
        Object objCollect;
        Object objCollect2;
        Unit unit = Unit.INSTANCE;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Either branch returns Unit if upstream finished without suspending; otherwise the
        // suspension marker is passed up unchanged.
        switch (this.index) {
            case 0:
                objCollect = this.$upstream.collect(new ParamsMapper(producerScope, this.$downstream, 0), continuation);
                if (objCollect != coroutineSingletons) {
                    return unit;
                }
                break;
            default:
                objCollect2 = this.$upstream.collect(new ParamsMapper(producerScope, this.$downstream, 1), continuation);
                if (objCollect2 != coroutineSingletons) {
                    return unit;
                }
                return objCollect2;
        }
        return objCollect;
    }

    public SwitchedFlow(SourceFlow sourceFlow, WorkCallbackRegistry workCallbackRegistry, int index) {
        this.index = index;
        this.$upstream = sourceFlow;
        this.$downstream = workCallbackRegistry;
    }
}
