/*
 * Flow that collects an upstream flow through a ParamsMapper wrapping the downstream collector and
 * the WorkCallbackRegistry; index 0 selects mapper mode 0 and any other index mode 1. If upstream
 * collection suspends, the COROUTINE_SUSPENDED marker is passed back so the caller suspends too;
 * otherwise collect returns Unit.
 */
package app.flow.operators;

import app.core.WorkCallbackRegistry;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SwitchedFlow implements Flow {
    public final WorkCallbackRegistry $downstream;
    public final int index;
    public final Flow $upstream;

    @Override
    public final Object collect(FlowCollector producerScope, Continuation continuation) {
        Object objCollect;
        Object objCollect2;
        Unit unit = Unit.INSTANCE;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Only 0 is matched; 1, 2 or -1 all reach default and build mode 1.
        switch (this.index) {
            case 0:
                objCollect = this.$upstream.collect(new ParamsMapper(producerScope, this.$downstream, 0), continuation);
                // Upstream finished without suspending, so completion is reported as Unit rather
                // than as upstream's own return value.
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

    public SwitchedFlow(Flow sourceFlow, WorkCallbackRegistry workCallbackRegistry, int index) {
        this.index = index;
        this.$upstream = sourceFlow;
        this.$downstream = workCallbackRegistry;
    }
}
