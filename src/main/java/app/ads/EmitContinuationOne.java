/*
 * Resume frame for StateCollector.emit: invokeSuspend stores the delivered value and calls emit
 * again with a null value and this same frame.
 */
package app.ads;

import app.flow.collect.StateCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuationOne extends ContinuationImpl {
    public int label;
    public final StateCollector source;
    public Object result;

    public EmitContinuationOne(StateCollector source, Continuation continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit marks this frame as resuming, so emit can reuse it instead of making a new
        // one.
        label |= 0x80000000;
        return source.emit(null, this);
    }
}
