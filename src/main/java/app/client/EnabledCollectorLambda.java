/*
 * Suspend callback that resets its RetryBackoff owner whenever it receives a Boolean. The value
 * itself, true or false, has no effect on what happens. invoke makes a fresh instance through
 * create and runs it immediately.
 */
package app.client;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class EnabledCollectorLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RetryBackoff owner;

    public EnabledCollectorLambda(RetryBackoff retryBackoff, Continuation continuation2) {
        super(2, continuation2);
        this.owner = retryBackoff;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new EnabledCollectorLambda(this.owner, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A non-Boolean argument throws ClassCastException before reset is reached.
        return ((EnabledCollectorLambda) create(Boolean.valueOf(((Boolean) obj).booleanValue()), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        this.owner.reset();
        return Unit.INSTANCE;
    }
}
