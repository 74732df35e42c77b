/*
 * Continuation for a suspended ConsentFlowFilter.emit. When resumed, it stores the result, sets
 * the sign bit of stateFlags, and calls emit again with a null value and itself as the
 * continuation.
 */
package consent3;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FirstEmitContinuation extends ContinuationImpl {

    public Object result;

    public int stateFlags;

    public final ConsentFlowFilter parent;

    public FirstEmitContinuation(ConsentFlowFilter consentFlowFilter, Continuation continuation) {
        super(continuation);
        this.parent = consentFlowFilter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.parent.emit(null, this);
    }
}
