/*
 * Continuation that lets ListenerRegistry.runStateOne suspend and later resume. invokeSuspend
 * stores the resumed value in result, sets the sign bit of label, and calls runStateOne again with
 * this same object.
 */
package com.moloco.sdk.internal.adcap;

import kotlin.coroutines.Continuation;

public final class AdCapSuspendStateOne extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public ListenerRegistry registry;
    public int label;
    public final /* synthetic */ ListenerRegistry owner;

    public AdCapSuspendStateOne(ListenerRegistry listenerRegistry, Continuation continuation) {
        super(continuation);
        this.owner = listenerRegistry;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.runStateOne(this);
    }
}
