package consent3;

import Qf.f_2;

import Sf.c_2;

import kg.m_2;

public final class TransformEmitContinuation extends c_2 {

    /**
     * collector and currentFlow keep the emit locals across a suspension; the sign bit set on
     * resume tells emit to restore them.
     */
    public m_2 collector;

    public RegionUpdateFlow currentFlow;

    public Object result;

    public int stateFlags;

    public final RegionUpdateFlow parent;

    public TransformEmitContinuation(RegionUpdateFlow regionUpdateFlow, f_2 continuation) {
        super(continuation);
        this.parent = regionUpdateFlow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.parent.emit(null, this);
    }
}
