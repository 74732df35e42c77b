package com.moloco.sdk.internal.adcap;

import Qf.f_2;

/**
 * Frame object that carries the suspended call's state between resumptions of runStateOne.
 */
public final class AdCapSuspendStateOne extends Sf.c_2 {
    public Object result;
    public ListenerRegistry registry;
    public int label;
    public final /* synthetic */ ListenerRegistry owner;

    public AdCapSuspendStateOne(ListenerRegistry listenerRegistry, f_2 continuation) {
        super(continuation);
        this.owner = listenerRegistry;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags this frame as resumed, so runStateOne can tell re-entry from
        // a first call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.runStateOne(this);
    }
}
