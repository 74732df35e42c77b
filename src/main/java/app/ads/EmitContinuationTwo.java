/*
 * Resume frame for StateCollector.emit; on resumption it saves the value and calls emit once more
 * with null and this frame.
 */
package app.ads;

import app.flow.collect.StateCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuationTwo extends ContinuationImpl {
    public int label;
    public final StateCollector source;
    public Object result;

    public EmitContinuationTwo(StateCollector source, Continuation continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting bit 31 lets emit recognise and reuse this frame rather than allocating another.
        label |= 0x80000000;
        return source.emit(null, this);
    }
}
