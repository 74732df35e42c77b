/*
 * Saved state for a suspended StateCollector.emit call. When resumed, it records the result and
 * calls emit again with itself as the continuation.
 */
package app.client;

import app.flow.collect.StateCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuationE extends ContinuationImpl {
    public final StateCollector collector;
    /**
     * Outcome delivered on resumption, stored before emit is re-entered.
     */
    public Object result;
    public int label;

    public EmitContinuationE(StateCollector collector, Continuation continuation2) {
        super(continuation2);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the label so emit resumes its state machine instead of starting over
        this.label |= Integer.MIN_VALUE;
        // The value argument is null; only this continuation is passed along.
        return this.collector.emit(null, this);
    }
}
