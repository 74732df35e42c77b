/*
 * Continuation for a suspended StateCollector.emit call. On resumption it records the value, sets
 * the top flag bit and re-enters emit with itself.
 */
package app.abtest.distribution;

import app.flow.collect.StateCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IntContinuationO extends ContinuationImpl {
    public Object result;
    public int stateBits;
    public final StateCollector this$0;

    public IntContinuationO(StateCollector stateCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = stateCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Integer.MIN_VALUE is only the sign bit, so the lower bits stay untouched.
        this.stateBits |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
