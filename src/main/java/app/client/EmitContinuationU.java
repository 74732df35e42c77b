/*
 * Stores the resumed result and re-enters the wrapped collector's emit with this object, after
 * marking the sign bit of label.
 */
package app.client;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Resumption state for FlowCollector.emit.
 */
public final class EmitContinuationU extends ContinuationImpl {
    /**
     * Any FlowCollector can be held here, not only StateCollector or ActivityFilter.
     */
    public final FlowCollector collector;
    public Object result;
    public int label;

    public EmitContinuationU(FlowCollector chainedFlowCollector, Continuation continuation2) {
        super(continuation2);
        this.collector = chainedFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
