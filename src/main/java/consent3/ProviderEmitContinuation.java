/*
 * Continuation for a suspended ClientFlowCollector.emit. When resumed, it keeps the result, sets
 * the sign bit of stateFlags, and calls emit with null and itself.
 */
package consent3;

import Qf.f_2;

import Sf.c_2;

import app.client.ClientFlowCollector;

public final class ProviderEmitContinuation extends c_2 {

    public Object result;

    public int stateFlags;

    public final ClientFlowCollector parent;

    public ProviderEmitContinuation(ClientFlowCollector clientFlowCollector, f_2 continuation) {
        super(continuation);
        this.parent = clientFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.parent.emit(null, this);
    }
}
