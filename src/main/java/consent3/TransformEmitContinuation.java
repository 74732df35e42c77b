/*
 * Continuation for a suspended RegionUpdateFlow.emit. When resumed, it stores the result and calls
 * emit again with a null value and itself. It also carries collector and currentFlow fields
 * alongside the result.
 */
package consent3;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.FlowCollector;

public final class TransformEmitContinuation extends ContinuationImpl {

    public FlowCollector collector;

    public RegionUpdateFlow currentFlow;

    public Object result;

    public int stateFlags;

    public final RegionUpdateFlow parent;

    public TransformEmitContinuation(RegionUpdateFlow regionUpdateFlow, Continuation continuation) {
        super(continuation);
        this.parent = regionUpdateFlow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Integer.MIN_VALUE sets only the top bit, so the lower bits of stateFlags keep their
        // value.
        this.stateFlags |= Integer.MIN_VALUE;
        return this.parent.emit(null, this);
    }
}
