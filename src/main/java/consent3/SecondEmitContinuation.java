package consent3;

import Qf.f_2;

import Sf.c_2;

public final class SecondEmitContinuation extends c_2 {

    public Object result;

    public int stateFlags;

    public final ConsentFlowFilter parent;

    public SecondEmitContinuation(ConsentFlowFilter consentFlowFilter, f_2 continuation) {
        super(continuation);
        this.parent = consentFlowFilter;
    }

    /**
     * Sets the sign bit so emit resumes from its saved state instead of starting a new emission.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.parent.emit(null, this);
    }
}
