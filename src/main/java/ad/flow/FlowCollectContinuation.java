/*
 * Saved state for a suspending emit call on ConsentEmitFilter: it keeps the last resumed result
 * and the state label, and on resumption calls emit again with itself.
 */
package ad.flow;

import continuation.Continuation2;

import coroutines.SuspendContinuation;

public final class FlowCollectContinuation extends SuspendContinuation {
    public Object result;
    public int label;
    public final ConsentEmitFilter owner;

    public FlowCollectContinuation(ConsentEmitFilter consentEmitFilter, Continuation2 continuation2) {
        super(continuation2);
        this.owner = consentEmitFilter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the call as a resumption of this continuation.
        this.label |= Integer.MIN_VALUE;
        // Passing this continuation gives emit access to result and label; for example, a saved
        // label of 2 becomes -2147483646 after the OR above.
        return this.owner.emit(null, this);
    }
}
