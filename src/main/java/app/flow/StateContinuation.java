package app.flow;

import Qf.f_2;

import Sf.c_2;

import java.util.Set;

public final class StateContinuation extends c_2 {

    public Object result;

    public int resultState;

    public Set pending;

    public final MlEventsRepository owner;

    public StateContinuation(MlEventsRepository mlEventsRepository, f_2 continuation) {
        super(continuation);
        this.owner = mlEventsRepository;
    }

    /**
     * Stores the resumed value and sets the sign bit of resultState, so readEvents knows it is
     * resuming from a suspension rather than starting fresh.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultState |= Integer.MIN_VALUE;
        return this.owner.readEvents(this);
    }
}
