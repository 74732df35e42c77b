/*
 * Continuation for a suspending StateCollector.emit call. On resume it stores the result, flags
 * label and re-enters emit with itself, so emit can pick up from its saved label.
 */
package app.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.flow.collect.StateCollector;

public final class BooleanIntContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final StateCollector channel;

    public BooleanIntContinuation(StateCollector collector, Continuation continuation) {
        super(continuation);
        this.channel = collector;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return channel.emit(null, this);
    }
}
