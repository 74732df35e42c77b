package app.sync;

import continuation.Continuation2;
import suspending.BaseContinuation;
import app.flow.collect.StateCollector;

/**
 * Holds result and label across a suspended emit. Resuming re-enters channel.emit with this same
 * object.
 */
public final class BooleanIntContinuation extends BaseContinuation {

    public Object result;
    public int label;
    public final StateCollector channel;

    public BooleanIntContinuation(StateCollector collector, Continuation2 continuation) {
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
