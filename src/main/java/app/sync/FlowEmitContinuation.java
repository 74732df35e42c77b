/*
 * Continuation for a suspending DispatchingCollector.emit call. On resume it stores the result,
 * flags label and re-enters emit with itself, so emit can pick up from its saved label.
 */
package app.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.tasks.DispatchingCollector;

public final class FlowEmitContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final DispatchingCollector flow;

    public FlowEmitContinuation(DispatchingCollector collector, Continuation continuation) {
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
