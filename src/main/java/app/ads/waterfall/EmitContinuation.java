/*
 * Suspension state for StateCollector.emit. When resumed, it stores the result, sets the sign bit
 * of label with 0x80000000 and calls emit again with a null value and itself as the continuation.
 */
package app.ads.waterfall;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.flow.collect.StateCollector;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final StateCollector collector;

    public EmitContinuation(StateCollector collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return collector.emit(null, this);
    }
}
