/*
 * Carries the suspended state of StateCollector.emit: the resumed value and the label showing
 * where emit stopped.
 */
package app.banner;

import app.flow.collect.StateCollector;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class StateEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final StateCollector this$0;

    public StateEmitContinuation(StateCollector stateCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = stateCollector;
    }

    /**
     * On resumption records the result, then re-enters emit with this continuation so it goes on
     * from the saved label.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
