/*
 * Saved state for a StateCollector.emit that suspended. On resume it stores the result, marks
 * label's sign bit and hands itself back to emit.
 */
package app.client;

import app.flow.collect.StateCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuationM extends ContinuationImpl {
    public final StateCollector collector;
    public Object result;
    public int label;

    public EmitContinuationM(StateCollector collector, Continuation continuation2) {
        super(continuation2);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the bit is done with OR, so the existing bits of label are preserved.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
