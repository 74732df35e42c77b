package app.client;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resumption state for ChainedFlowCollector.emit.
 */
public final class EmitContinuationU extends ContinuationImpl {
    public final ChainedFlowCollector collector;
    public Object result;
    public int label;

    public EmitContinuationU(ChainedFlowCollector chainedFlowCollector, Continuation continuation2) {
        super(continuation2);
        this.collector = chainedFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells emit this is a resumption, not a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
