/*
 * Suspend callback that resets its RetryBackoff owner each time a number arrives, whatever the
 * number is. invoke builds a new instance through create and runs it directly.
 */
package app.client;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class IntCollectorLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RetryBackoff owner;

    public IntCollectorLambda(RetryBackoff retryBackoff, Continuation continuation2) {
        super(2, continuation2);
        this.owner = retryBackoff;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new IntCollectorLambda(this.owner, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The number is boxed to Integer only to satisfy create, which discards it. A non-Number
        // argument throws ClassCastException here.
        return ((IntCollectorLambda) create(Integer.valueOf(((Number) obj).intValue()), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        this.owner.reset();
        return Unit.INSTANCE;
    }
}
