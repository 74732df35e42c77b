/*
 * Continuation for MlEventsRepository.readEvents. When resumed, it stores the result, sets the
 * sign bit of resultState, and calls readEvents again with itself as the continuation.
 */
package app.flow;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Set;

public final class StateContinuation extends ContinuationImpl {

    public Object result;

    public int resultState;

    public Set pending;

    public final MlEventsRepository owner;

    public StateContinuation(MlEventsRepository mlEventsRepository, Continuation continuation) {
        super(continuation);
        this.owner = mlEventsRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Integer.MIN_VALUE sets only the top bit, so the lower bits of resultState keep their
        // value.
        this.resultState |= Integer.MIN_VALUE;
        return this.owner.readEvents(this);
    }
}
