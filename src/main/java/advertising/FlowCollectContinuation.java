/*
 * Holds the resume state of a suspended ActionCollector.emit call and, when resumed, re-enters
 * emit with itself.
 */
package advertising;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resumption state for ActionCollector.emit; result receives the value the call resumes with.
 */
public final class FlowCollectContinuation extends ContinuationImpl {
    public Object result;
    public int stateBits;
    public final ActionCollector this$0;

    public FlowCollectContinuation(ActionCollector clientFlow, Continuation continuation) {
        super(continuation);
        this.this$0 = clientFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit acts as a flag the resumed emit call can test; OR-ing keeps the other bits
        // intact.
        this.stateBits |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
