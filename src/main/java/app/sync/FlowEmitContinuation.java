package app.sync;

import continuation.Continuation2;
import suspending.BaseContinuation;
import app.tasks.DispatchingCollector;

/**
 * Holds result and label across a suspended emit. Resuming re-enters flow.emit with this same
 * object.
 */
public final class FlowEmitContinuation extends BaseContinuation {

    public Object result;
    public int label;
    public final DispatchingCollector flow;

    public FlowEmitContinuation(DispatchingCollector collector, Continuation2 continuation) {
        super(continuation);
        this.flow = collector;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return flow.emit(null, this);
    }
}
